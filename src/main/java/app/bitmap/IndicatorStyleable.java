package app.bitmap;

/**
 * CxIndicatorView 自定义指示器控件的样式属性定义。
 */
public final class IndicatorStyleable {

    /**
     * CxIndicatorView 自定义指示器控件的属性集合。
     */
    public static final int[] CxIndicatorView = {2130903652};

    /**
     * 索引 0 → 指示器视图背景属性
     */
    public static final int CxIndicatorView_indicator_background = 0;
}
