package dotc.mobi.swift.browser;

/**
 * Attribute sets that views read by index.
 */
public final class StyleableAttrs {

    // 0: rightButtonTxt, 1: rightTextViewContent
    public static final int[] NavTopbar = R.styleable.NavTopbar;
}
