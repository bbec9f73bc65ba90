package coins;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One market of the exchange's ticker: the pair symbol ("btcinr"), its base and quote assets and
 * the last price, as the ticker's JSON names them; name and checkResult are set by the app.
 */
public class CoinInfo implements Parcelable {
    public String symbol;
    public String baseAsset;
    public String quoteAsset;
    public String lastPrice;
    public String name;
    public boolean checkResult;

    public CoinInfo() {
    }

    protected CoinInfo(Parcel in) {
        symbol = in.readString();
        baseAsset = in.readString();
        quoteAsset = in.readString();
        lastPrice = in.readString();
        name = in.readString();
        checkResult = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(symbol);
        dest.writeString(baseAsset);
        dest.writeString(quoteAsset);
        dest.writeString(lastPrice);
        dest.writeString(name);
        dest.writeByte((byte) (checkResult ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoinInfo> CREATOR = new Creator<CoinInfo>() {
        @Override
        public CoinInfo createFromParcel(Parcel in) {
            return new CoinInfo(in);
        }

        @Override
        public CoinInfo[] newArray(int size) {
            return new CoinInfo[size];
        }
    };
}
