// Stand-in for the app's fork of JiaoZiVideoPlayer 6.x (cn.jzvd.CustomViewClick): the player's own views whose
// clicks the host screen handles.
package cn.jzvd;

public enum CustomViewClick {
    backView,
    shareView
}
