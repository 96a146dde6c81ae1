package unnamed;

public class MarqueeLabel extends Component {

	/**
	 * The label text string
	 */
	private String text = "";
	/**
	 * Label icon
	 */
	private Image2 icon;

	/**
	 * Label text alignment
	 */
	private int alignment = 2;
	/**
	 * Label text position relative to the icon
	 */
	private int textPosition = 3;
	/**
	 * Sets the gap between icon and text
	 */
	private int gap = 2;

	/**
	 * Scroll distance so far.
	 */
	private int scrollOffset = 0;

	/**
	 * Flags if the text is being scrolled.
	 */
	private boolean scrolling = false;

	private static boolean defaultScrolling = true;

	private boolean scrollEnabled = defaultScrolling;

	/**
	 * Time of last scoll animation tick (tickScroll()).
	 */
	private long lastScrollTime;

	/**
	 * Time between scroll animation ticks (tickScroll()).
	 */
	private long scrollDelay;

	/**
	 * Scroller animation direction (true = LEFT).
	 */
	private boolean scrollDirection;

	/**
	 * Flags if the text is selectable or not.
	 */
	private boolean selectable = true;

	/**
	 * Constructs a Text Label
	 * 
	 * @param text
	 *            sets the label text
	 */
	public MarqueeLabel(String text) {
		setName("Label");
		this.text = text;
		localizeText();
		this.setFocusable(false);
		selectable = Config.getInstance().getScrollStyle().isLabelSelectable();
	}

	MarqueeLabel(String text, String style) {
		this.text = text;
		localizeText();
		this.setFocusable(false);
		setName(style);
	}

	/**
	 * Constructs a Text Label with empty text...
	 */
	public MarqueeLabel() {
		this("");
	}

	/**
	 * Constructs a Label with empty text and the given icon
	 * 
	 * @param icon
	 *            the label icon
	 */
	public MarqueeLabel(Image2 icon) {
		this("");
		this.icon = icon;
	}

	/**
	 * Sets the label text to be the given text string
	 * 
	 * @param text
	 *            the label text
	 */
	public final void setText(String text) {
		this.text = text;
		localizeText();
		setNeedsLayout(true);
		refresh();
	}

	private void localizeText() {
		this.text = Config.getInstance().getString(text, text);
	}

	void onFocusChanged() {
		super.onFocusChanged();
		if (hasFocus()) {
			ScrollStyle scrollStyle = Config.getInstance().getScrollStyle();
			if (scrollStyle instanceof LabelScrollStyle) {
				((LabelScrollStyle) scrollStyle).labelFocusChanged(this);
			}
		}
		if (this.scrollEnabled && this.scrolling && !this.isAnimationRegistered()) {
			getScreen().registerAnimatedComponent(this);
		}
	}

	/**
	 * Returns the Label calculated text
	 * 
	 * @return the calculated label text
	 */
	public final String getText() {
		return text;
	}

	/**
	 * Sets the label icon
	 * 
	 * @param f
	 *            the new label icon
	 */
	public final void setIcon(Image2 f) {
		if (icon == f) {
			return;
		}

		icon = f;
		setNeedsLayout(true);
		checkAnimation();
		refresh();
	}

	/**
	 * Registers this component for animation if its icon is animated
	 */
	void checkAnimation() {
		super.checkAnimation();
		if (icon != null && icon.isAnimated()) {
			BaseScreen form = getScreen();
			if (form != null) {
				form.registerAnimated(this);
			}
		}
	}

	/**
	 * Returns the label icon
	 * 
	 * @return the Label icon
	 */
	public final Image2 getIcon() {
		return icon;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setPadding(int pad) {
		getFocusedStyle().setPadding( pad);
		getStyle().setPadding( pad);
	}

	/**
	 * Sets the alignment for the Component (absolute setting is not supported
	 * by this alignment)
	 * 
	 * @param alignment
	 *            one of 4, 0 or 2
	 */
	public final void setAlignment(int alignment) {
		if (alignment != 4 && alignment != 0 && alignment != 2) {
			throw new IllegalArgumentException("Alignment can't be set to "
					+ alignment);
		}
		this.alignment = alignment;
	}

	/**
	 * Returns the label alignment
	 * 
	 * @return the alignment
	 */
	public final int getAlignment() {
		return alignment;
	}

	/**
	 * Sets the position of the text relative to the icon
	 * 
	 * @param textPosition
	 *            position of the Text relative to the icon, one of 0 to 3
	 */
	public final void setTextPosition(int textPosition) {
		if (textPosition != 1 && textPosition != 3
				&& textPosition != 2 && textPosition != 0) {
			throw new IllegalArgumentException(
					"Text position can't be set to " + textPosition);
		}
		this.textPosition = textPosition;
	}

	/**
	 * Gets the position of the text relative to the icon
	 * 
	 * @return the textPosition used by the label
	 */
	public final int getTextPosition() {
		return textPosition;
	}

	/**
	 * Resets the gap between the text and the icon to 0; the argument is
	 * ignored.
	 * 
	 * @param gap
	 *            ignored
	 */
	public final void resetGap(int gap) {
		this.gap = 0;
	}

	/**
	 * Returns the gap between the Text and the Icon
	 * 
	 * @return the gap between the Text and the Icon
	 */
	public final int getGap() {
		return gap;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String describe() {
		return super.describe() + ", text = " + text + ", gap = " + gap;
	}

	/**
	 * Draws the Label through the current scroll style
	 * 
	 * @param g
	 *            the GraphicsContext to draw on
	 */
	public void paintContent(GraphicsContext g) {
		Config.getInstance().getScrollStyle().paintLabel(g, this);
	}

	/**
	 * Calculates this Label's size through the current scroll style
	 * 
	 * @return the label size
	 */
	protected Dimension calcPreferredSize() {
		return Config.getInstance().getScrollStyle().getLabelPreferredSize(this);
	}

	/**
	 * Scroll distance so far.
	 * 
	 * @return Scroll distance so far.
	 */
	public final int getScrollOffset() {
		return scrollOffset;
	}

	/**
	 * Scroll position adjustment.
	 * 
	 * @param distance
	 *            Scroll position, in pixels.
	 */
	public final void setScrollOffset(int distance) {
		scrollOffset = distance;
	}

	/**
	 * Is scrolling necessary for this label with its currently set icon and
	 * text.
	 * 
	 * @return True if text is wide enough to require scrolling. False otherwise
	 *         (such as when text fits within width of this label).
	 */
	public final boolean isOverflowing() {
		if (!scrollEnabled) {
			return false;
		}
		BoxStyle labelStyle = getStyle();
		Font font = labelStyle.getFont();
		int textWidth = font.measureString(text);
		int labelWidth = this.computeTextWidth();
		if (textWidth <= labelWidth || labelWidth <= 0) {
			return false;
		}
		return true;
	}

	Image2 getIconOrNull() {
		return icon;
	}

	int computeTextWidth() {
		BoxStyle labelStyle = getStyle();
		int width = getWidth() - labelStyle.getPadding(isRTL(), 3)
				- labelStyle.getPadding(isRTL(), 1);
		Image2 f = getIconOrNull();
		if (f != null
				&& (textPosition == 3 || textPosition == 1)) {
			width -= f.getWidth();
		}
		return width;
	}

	public final void startScroll(long delay, boolean ltr) {
		if (!scrollEnabled) {
			return;
		}
		if (!this.isAnimationRegistered()) {
			BaseScreen f = getScreen();
			if (f != null) {
				f.registerAnimatedComponent(this);
			}
		}
		lastScrollTime = System.currentTimeMillis();
		scrollDelay = delay;
		scrolling = true;
		scrollDirection = true;
		if (isRTL()) {
			scrollDirection = !scrollDirection;
		}
	}

	public final void stopScroll() {
		scrolling = false;
		scrollOffset = 0;
		repaint();
	}

	final void clearState() {
	}

	/**
	 * Tells of this label is scrolling.
	 */
	public final boolean isScrolling() {
		return scrolling;
	}

	/**
	 * Disables scrolling animation.
	 */
	public final void disableScroll(boolean flag) {
		scrollEnabled = false;
	}

	/**
	 * Indicates if scrolling is enabled for this Label.
	 */
	public final boolean isScrollEnabled() {
		return scrollEnabled;
	}

	/**
	 * Flags the text as not selectable.
	 * 
	 * @param selectable
	 *            ignored
	 */
	public final void markNotSelectable(boolean selectable) {
		this.selectable = false;
	}

	/**
	 * Indicates if the text is selectable for this Label.
	 * 
	 * @see #markNotSelectable(boolean)
	 */
	public final boolean isSelectable() {
		return selectable;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean tickScroll() {
		boolean scrolled = false;
		if (scrolling
				&& (lastScrollTime + scrollDelay < System.currentTimeMillis())) {
			lastScrollTime = System.currentTimeMillis();
			if (scrollDirection) {
				scrollOffset -= 2;
			} else {
				scrollOffset += 2;
			}

			scrolled = true;
		}
		boolean iconAnimating = icon != null && icon.isAnimated()
				&& icon.animate();
		boolean superAnimating = super.tickScroll();
		if (!iconAnimating && !superAnimating && !scrolled) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Sets a default attribute that controls whether Labels scroll if their
	 * text does not fit on screen.
	 * 
	 * @param scroll
	 *            True to allow Labels to scroll. This is the default setting.
	 *            False to disable scrolling.
	 */
	public static void setDefaultScrolling(boolean scroll) {
		defaultScrolling = scroll;
	}
}
