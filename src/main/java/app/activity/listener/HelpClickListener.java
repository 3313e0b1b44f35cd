/*
 * On click, shows a fixed help text through MainActivity.showMessage, covering the drawing modes
 * by point count, editing, mirroring and filters.
 */
package app.activity.listener;

import android.view.View;

import cn.bramerel.draw.activity.MainActivity;

public class HelpClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HelpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The message is a literal rebuilt on each click, so changing the help means editing this
        // string.
        String message = "标注大师：\n" +
                " 1)2个点绘制直线（起点和终点） \n" +
                " 2)3个点绘制角度 \n" +
                " 3)2个对角点绘制矩形 \n" +
                " 4)2个对角点绘制椭圆\n" +
                " 5)支持拖动，删除，仅仅支持当前模式的图标修改，\n" +
                " (如直线模式支持修改直线)\n" +
                " 绘制的线支持镜像翻转\n" +
                " 滤镜特效： \n" +
                " 切换各种滤镜";
        activity.showMessage(message);
    }
}
