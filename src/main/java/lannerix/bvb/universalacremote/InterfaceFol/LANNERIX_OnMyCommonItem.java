/*
 * Declares a callback for two separate click actions on a positioned item.
 */
package lannerix.bvb.universalacremote.InterfaceFol;

public interface LANNERIX_OnMyCommonItem {
    void OnMyClick1(int pos, Object data);
    void OnMyClick2(int pos, Object data);
}
