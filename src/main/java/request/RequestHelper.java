/*
 * Wraps the subscribe steps shared by presenters: threads are switched once, the optional loading
 * indicator is paired with the terminal event, and every callback may be null.
 */
package request;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import mvp.BaseView;
import retrofit2.HttpException;

/**
 * Runs a Retrofit Observable off the main thread and hands its result, error (message and HTTP
 * code, -1 when there is none) and completion to the caller's functions on the main thread. With
 * showLoading and a view, the view shows loadingMessage while the request runs.
 */
public class RequestHelper {

    public static <T> Disposable request(Observable<T> observable,
                                         final Function1<? super T, Unit> onSuccess,
                                         final Function2<? super String, ? super Integer, Unit> onError,
                                         final Function0<Unit> onComplete,
                                         final BaseView view,
                                         final boolean showLoading,
                                         final String loadingMessage,
                                         final String name) {
        // Loading is shown on the caller's thread before subscribing, so it is up before the
        // request starts.
        if (showLoading && view != null) {
            view.showLoading(loadingMessage);
        }
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (onSuccess != null) {
                        onSuccess.invoke(result);
                    }
                }, throwable -> {
                    // name only labels the log line.
                    Log.e("RequestHelper", name + " failed: " + throwable);
                    // RxJava ends with either onError or onComplete, never both, so each path
                    // hides the loading view itself.
                    if (showLoading && view != null) {
                        view.hideLoading();
                    }
                    if (onError != null) {
                        // Non-HTTP failures such as a dropped connection carry -1; a null message
                        // becomes the text "null" through String.valueOf.
                        int code = throwable instanceof HttpException ? ((HttpException) throwable).code() : -1;
                        onError.invoke(String.valueOf(throwable.getMessage()), code);
                    }
                }, () -> {
                    if (showLoading && view != null) {
                        view.hideLoading();
                    }
                    if (onComplete != null) {
                        onComplete.invoke();
                    }
                });
    }
}
