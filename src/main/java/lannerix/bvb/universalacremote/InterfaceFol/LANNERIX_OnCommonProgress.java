/*
 * Declares a callback that reports whether an operation succeeded, with a result.
 */
package lannerix.bvb.universalacremote.InterfaceFol;

public interface LANNERIX_OnCommonProgress {
    void OnComplete(Boolean success, Object data);
}
