package feed;

import com.solroto.LongToValueMapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import coins.CoinInfo;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Polls the ticker once a second: each tick becomes a freshly fetched coin list
 * (LongToValueMapper), delivered on the main thread.
 */
public final class CoinsFeed {

    @SuppressWarnings("unchecked")
    public Observable<List<CoinInfo>> create() {
        return Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io()).map(LongToValueMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread());
    }
}
