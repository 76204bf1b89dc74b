// Stand-in for JiaoZiVideoPlayer 6.x (cn.jzvd.JZVideoPlayerManager), as the app's fork uses it: the player on
// the page (first floor) and the full-screen copy above it (second floor).
package cn.jzvd;

public class JZVideoPlayerManager {
    private static JZVideoPlayer firstFloor;
    private static JZVideoPlayer secondFloor;

    public static JZVideoPlayer getFirstFloor() {
        return firstFloor;
    }

    public static void setFirstFloor(JZVideoPlayer player) {
        firstFloor = player;
    }

    public static JZVideoPlayer getSecondFloor() {
        return secondFloor;
    }

    public static void setSecondFloor(JZVideoPlayer player) {
        secondFloor = player;
    }

    /** The player the user sees play: the full-screen one while there is one. */
    public static JZVideoPlayer getCurrentJzvd() {
        return secondFloor != null ? secondFloor : firstFloor;
    }

    /** Stops both floors and forgets them. */
    public static void completeAll() {
        if (secondFloor != null) {
            secondFloor.onCompletion();
            secondFloor = null;
        }
        if (firstFloor != null) {
            firstFloor.onCompletion();
            firstFloor = null;
        }
    }
}
