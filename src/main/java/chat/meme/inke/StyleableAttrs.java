package chat.meme.inke;

import ludoking.chat.R;

/**
 * Attribute arrays that the custom views pass to obtainStyledAttributes. They are the arrays aapt
 * builds from res/values/attrs.xml, so the indices the views read follow the order given there.
 */
public final class StyleableAttrs {

    public static final int[] CastButton = R.styleable.CastButton;
    public static final int[] CircleProgress = R.styleable.CircleProgress;
    public static final int[] CornerFrameLayout = R.styleable.CornerFrameLayout;
    public static final int[] CustomToggleView = R.styleable.CustomToggleView;
    public static final int[] FollowAnimView = R.styleable.FollowAnimView;
    public static final int[] GiftProgressBar = R.styleable.GiftProgressBar;
    public static final int[] GradientRampProgressBar = R.styleable.GradientRampProgressBar;
    public static final int[] HighlightSeekBar = R.styleable.HighlightSeekBar;
    public static final int[] MaxLimitRecyclerView = R.styleable.MaxLimitRecyclerView;
    public static final int[] NobilityAxisView = R.styleable.NobilityAxisView;
    public static final int[] PkProgressBar = R.styleable.PkProgressBar;
    public static final int[] RedEnvelopeTextView = R.styleable.RedEnvelopeTextView;
    public static final int[] StrokeTextView = R.styleable.StrokeTextView;

    private StyleableAttrs() {
    }
}
