/*
 * Declares a callback for three separate click actions on a positioned item.
 */
package lannerix.bvb.universalacremote.InterfaceFol;

public interface LANNERIX_OnMy3CommonItem {
    void OnMyClick1(int pos, Object data);
    void OnMyClick2(int pos, Object data);
    void OnMyClick3(int pos, Object data);
}
