// Stand-in for androidx.lifecycle.Observer (served only as an AAR): receives the values of a LiveData.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
