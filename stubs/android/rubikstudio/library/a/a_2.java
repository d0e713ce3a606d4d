// Stand-in for LuckyWheelView's item (rubikstudio.library, shrunk to a.a_2): one slice of the wheel.
// a: the text written on it, c: its icon (drawable res id), d: its colour.
package rubikstudio.library.a;

public class a_2 {
    public String a;
    public int c;
    public int d;
}
