package com.mimerel.ordersystem.divideritem;

/**
 * 构建 Y_Divider。
 */
public class Y_DividerBuilder {

    private final Y_Divider divider = new Y_Divider();

    /**
     * @param isHave          是否有这条线
     * @param color           线的颜色
     * @param widthDp         线宽 dp
     * @param startPaddingDp  起始端留白 dp
     * @param endPaddingDp    结束端留白 dp
     */
    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.topHave = isHave;
        divider.topColor = color;
        divider.topWidthDp = widthDp;
        divider.topStartPaddingDp = startPaddingDp;
        divider.topEndPaddingDp = endPaddingDp;
        return this;
    }

    public Y_Divider create() {
        return divider;
    }
}
