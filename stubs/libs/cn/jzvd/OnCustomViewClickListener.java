// Stand-in for the app's fork of JiaoZiVideoPlayer 6.x (cn.jzvd.OnCustomViewClickListener): hears clicks on
// the player's back and share views.
package cn.jzvd;

public interface OnCustomViewClickListener {
    void onClick(CustomViewClick click);
}
