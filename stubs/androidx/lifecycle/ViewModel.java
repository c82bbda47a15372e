// Stand-in for androidx.lifecycle.ViewModel (served only as an AAR).
package androidx.lifecycle;

public abstract class ViewModel {
}
