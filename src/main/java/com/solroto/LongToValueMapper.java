/*
 * RxJava mapping function that ignores each input and replaces it with the next value from
 * MainActivity's static helper.
 */
package com.solroto;

public final class LongToValueMapper implements io.reactivex.rxjava3.functions.Function {

    public static final LongToValueMapper INSTANCE = new LongToValueMapper();

    @Override
    public final Object apply(Object obj) {
        return MainActivity.helper.nextValue();
    }
}
