package rx;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one request: each item goes to onSuccess, a failure to onError(message, HTTP code or
 * null) and the end to onComplete. The tag names the request in the log.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    protected final String tag;

    protected Disposable disposable;

    public BaseObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Integer code = e instanceof HttpException ? ((HttpException) e).code() : null;
        onError(String.valueOf(e.getMessage()), code);
    }

    public void onSuccess(T data) {
        Log.d(tag, "success: " + data);
    }

    public void onError(String errorMsg, Integer errorCode) {
        Log.e(tag, "error " + errorCode + ": " + errorMsg);
    }

    @Override
    public void onComplete() {
    }
}
