package d2;

/**
 * The word context menu's state: a its ContextMenuAdapter, b the MenuMode of the last touch, c its
 * arguments, d the activity.
 */
public final class i_2 {

    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
