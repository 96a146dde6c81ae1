/*
 * Base look-and-feel whose subclasses paint and size buttons, check boxes, lists, labels, radio
 * buttons and text components, while this class holds shared settings and draws scroll bars.
 * loadSettings reads those settings from Config, including colours, ticker speed, command
 * behaviour, tensile options and the six form, menu and dialog transitions. paintBorder and
 * paintHorizontalScrollBar place a bar and thumb through layoutThumb and can overlay cached fade
 * gradients at scrolled edges. The four scroll components are created together on first need and
 * again by loadSettings, which also drops the cached fade images.
 */
package unnamed;

public abstract class ScrollStyle {
	private boolean reverseSoftButtons;
	private long tickerSpeed;
	/**
	 * Shared by all instances so the "fs" lookup runs once; it stays null while the class cannot
	 * be found, so each later constructor tries again.
	 */
	private static Class fsClassRef;

	private Component scrollBar;
	private Component horizontalScrollBar;
	private Component scrollThumb;
	private Component horizontalScrollThumb;
	private int tintColor;
	private int disabledColor;
	private DualPanel formTransitionIn;
	private DualPanel formTransitionOut;
	private DualPanel menuTransitionIn;
	private DualPanel menuTransitionOut;
	private DualPanel dialogTransitionIn;
	private DualPanel dialogTransitionOut;
	private boolean slideEnabled;
	private int transitionSpeed;
	private boolean fadeScrollEdge;

	private int fadeEdgeSize;
	private Image2 topFadeImage;
	private Image2 bottomFadeImage;
	private Image2 rightFadeImage;
	private Image2 leftFadeImage;
	private int fadeColor;
	private int fadeOffset;

	private int textFieldCursorColor;
	private Image2[] scrollImages;
	private int pressCount;
	private boolean scrollEnabled;
	private boolean tensileDrag;
	private boolean tensileHighlight;
	private Class fsClass;
	private boolean snapGrid;
	private boolean alwaysTensile;
	private Image2 tensileHighlightTop;
	private Image2 tensileHighlightBottom;
	private boolean fadeScrollBar;

	/**
	 * Defaults that loadSettings may replace; transitionSpeed is not among them, because
	 * loadSettings hands its own "transitionSpeedInt" value (300 by default) straight to the
	 * transitions.
	 */
	public ScrollStyle() {
		tickerSpeed = 50L;
		tintColor = 0x77000000;
		disabledColor = 0xcccccc;
		slideEnabled = true;
		transitionSpeed = 150;
		reverseSoftButtons = false;
		pressCount = 0;
		scrollImages = new Image2[3];
		scrollEnabled = true;
		tensileDrag = true;
		tensileHighlight = false;
		fadeColor = 0x999999;
		fadeEdgeSize = 15;
		// loadClass answers null for a missing class, so construction goes on when "fs"
		// cannot be loaded.
		fsClass = fsClassRef == null ? (fsClassRef = loadClass("fs")) : fsClassRef;
	}

	public abstract void paintButton(GraphicsContext g, CalendarDay item);

	public abstract void paintCheckBox(GraphicsContext g, CalendarDay item);

	public abstract void paintList(GraphicsContext g, ListBox list);

	public abstract void paintLabel(GraphicsContext g, MarqueeLabel label);

	public abstract void paintRadioButton(GraphicsContext g, CalendarDay item);

	public abstract void paintTextArea(GraphicsContext g, InputField field);

	public abstract void paintTextField(GraphicsContext g, InputField cmp);

	public abstract void paintTextFieldCursor(GraphicsContext g, InputField cmp);

	public abstract Dimension getButtonPreferredSize(CalendarDay component);

	public abstract Dimension getCheckBoxPreferredSize(CalendarDay component);

	public abstract Dimension getLabelPreferredSize(MarqueeLabel component);

	public abstract Dimension getListPreferredSize(ListBox component);

	public abstract Dimension getRadioButtonPreferredSize(CalendarDay component);

	public abstract Dimension getTextAreaPreferredSize(InputField field, boolean pref);

	public abstract Dimension getTextFieldPreferredSize(InputField cmp);

	public abstract Dimension getComboBoxPreferredSize(ListBox component);

	public void initScrollBar(Component s) {

	}

	public final void paintBorder(GraphicsContext g, Component c, float offset, float trackSize) {
		// All four scroll components are created together, so testing one of them is enough.
		if (scrollBar == null) {
			initScrollBars();
		}
		int sw = 0;
		// Only a component whose style has a scroll style moves the bar inward by its side-3
		// border.
		if (c.getStyle().getScrollStyle() != null) {
			sw = c.getStyle().getBorderSize(3);
		}
		int x;
		if (!c.isRTL()) {
			// Right edge in left-to-right layout: x 0, width 240, bar size 6 and border 2 give x =
			// 232; right-to-left puts the bar at the left, after the border.
			x = c.getX() + (c.getWidth() - getScrollBarSize() - sw);
		} else {
			x = c.getX() + sw;
		}
		int y = c.getY();
		int h = c.getHeight();
		layoutThumb(g, c, offset, trackSize, true, x, y, getScrollBarSize(), h, scrollBar, scrollThumb);
		if (fadeScrollEdge) {
			// offset and trackSize are fractions of the content: a top fade appears once scrolled
			// past the start, and a bottom fade while offset < 1 - trackSize, e.g. 0.5 < 0.75 for
			// a quarter-size view halfway down.
			if (offset > 0) {
				// The cached gradient is rebuilt when the screen width no longer matches it.
				if (topFadeImage == null || App.getInstance().getScreenWidth() != topFadeImage.getWidth()) {
					topFadeImage = createFadeImage(fadeColor, 0x000000,
							c.getStyle().getBackgroundColor(), false, App.getInstance().getScreenWidth(),
							fadeEdgeSize);
				}
				g.drawImage(topFadeImage, c.getX(), c.getY());
			}
			if (offset < 1 - trackSize) {
				// Skips the bottom fade when the visible bottom plus borders and margins reaches
				// the component's size height.
				if ((c.getOffsetY() + c.getHeight() + c.getStyle().getBorderSize(0)
						+ c.getStyle().getBorderSize(2) + c.getStyle().getMargin(false, 0)
						+ c.getStyle().getMargin(false, 2)) >= c.getSize().getHeight()) {
					return;
				}
				if (bottomFadeImage == null || App.getInstance().getScreenWidth() != bottomFadeImage.getWidth()) {
					bottomFadeImage = createFadeImage(0x0, fadeColor,
							c.getStyle().getBackgroundColor(), false, App.getInstance().getScreenWidth(),
							fadeEdgeSize);
				}
				g.drawImage(bottomFadeImage, c.getX(), c.getY() + c.getHeight() - bottomFadeImage.getHeight());
			}
		}
	}

	/**
	 * Draws the from-to gradient, flipped when flip is set, into one image and captures it, then
	 * returns the result of restoring that capture onto a second image filled with the background
	 * colour.
	 */
	private static Image2 createFadeImage(int from, int to, int backgroundColor, boolean flip, int width, int height) {
		Image2 gradient = Image2.createImage(width, height, -1);
		GraphicsContext ggc = gradient.getContext();
		ggc.drawImageMirrored(from, to, 0, 0, width, height, flip);
		Object gradientData = gradient.capture();

		Image2 imageEdge = Image2.createImage(width, height, -1);
		GraphicsContext backgroundGC = imageEdge.getContext();
		backgroundGC.setColor(backgroundColor);
		backgroundGC.fillRect(0, 0, width, height);
		imageEdge = imageEdge.restore(gradientData);
		return imageEdge;
	}

	public final void paintHorizontalScrollBar(GraphicsContext g, Component c, float offset, float trackSize) {
		if (horizontalScrollBar == null) {
			initScrollBars();
		}
		int sw = 0;
		if (c.getStyle().getScrollStyle() != null) {
			sw = c.getStyle().getBorderSize(2);
		}
		// The bar runs along the bottom edge, lifted by the side-2 border when the style has a
		// scroll style.
		layoutThumb(g, c, offset, trackSize, false, c.getX(), c.getY() + c.getHeight() - getHorizontalScrollBarSize()
				- sw, c.getWidth(), getHorizontalScrollBarSize(), horizontalScrollBar, horizontalScrollThumb);
		if (fadeScrollEdge) {
			if (offset > 0) {
				// Side fades are fadeEdgeSize wide and screen-height tall, so they are cached
				// against the screen height.
				if (leftFadeImage == null || App.getInstance().getScreenHeight() != leftFadeImage.getHeight()) {
					leftFadeImage = createFadeImage(fadeColor, 0x000000,
							c.getStyle().getBackgroundColor(), true, fadeEdgeSize,
							App.getInstance().getScreenHeight());
				}
				g.drawImage(leftFadeImage, c.getX(), c.getY());
			}
			if (offset < 1 - trackSize) {
				// Same end test as in paintBorder, on the x axis with sides 1 and 3.
				if ((c.getOffsetX() + c.getWidth() + c.getStyle().getBorderSize(1)
						+ c.getStyle().getBorderSize(3) + c.getStyle().getMargin(false, 1)
						+ c.getStyle().getMargin(false, 3)) >= c.getSize().getWidth()) {
					return;
				}
				if (rightFadeImage == null || App.getInstance().getScreenHeight() != rightFadeImage.getHeight()) {
					rightFadeImage = createFadeImage(0x0, fadeColor,
							c.getStyle().getBackgroundColor(), true, fadeEdgeSize,
							App.getInstance().getScreenHeight());
				}
				g.drawImage(rightFadeImage, c.getX() + c.getWidth() - rightFadeImage.getWidth(), c.getY());
			}
		}
	}

	/**
	 * The bar is inset by its own style's insets, and the thumb by the thumb style's insets inside
	 * the bar; thumb size and position along the axis use the component's full length, not the
	 * bar's.
	 */
	private void layoutThumb(GraphicsContext g, Component c, float offset, float trackSize, boolean vertical, int x,
			int y, int w, int h, Component scrollBar, Component scrollThumb) {
		BoxStyle sbs = scrollBar.getStyle();
		BoxStyle sts = scrollThumb.getStyle();
		// Each colour is written back at the end when fadeScrollBar is set.
		int origBarColor = sbs.getBackgroundColor();
		int origThumbColor = sts.getBackgroundColor();
		int origSt = g.getStrokeStyle();
		if (fadeScrollBar) {
			sbs.setBgColor(c.getBorderColor());
			sts.setBgColor(c.getBorderColor());
			g.setStrokeStyle(c.getBorderColor());
		}
		int l = sbs.getInset(c.isRTL(), 1);
		int t = sbs.getInset(false, 0);
		int sbX = x + l;
		int sbW = w - (l + sbs.getInset(c.isRTL(), 3));
		int sbY = y + t;
		int sbH = h - (t + sbs.getInset(false, 2));
		scrollBar.setX(sbX);
		scrollBar.setY(sbY);
		scrollBar.setWidth(sbW);
		scrollBar.setHeight(sbH);
		int ox = g.getClipX();
		int oy = g.getClipY();
		int ow = g.getClipWidth();
		int oh = g.getClipHeight();

		scrollBar.paint(g);
		
		int stL = sts.getInset(c.isRTL(), 1);
		int stT = sts.getInset(false, 0);
		int stX = sbX + stL;
		int stW = sbW - (stL + sts.getInset(c.isRTL(), 3));
		int stY = sbY + stT;
		int stH = sbH - (stT + sts.getInset(false, 2));
		int thSizeLength;
		int pos;
		if (vertical) {
			// Example: height 200, trackSize 0.5 and offset 0.25 give a 102-pixel thumb starting
			// 50 pixels below the thumb area's top.
			thSizeLength = (int) (c.getHeight() * trackSize) + 2;
			pos = (int) (c.getHeight() * offset);
		} else {
			thSizeLength = (int) (c.getWidth() * trackSize) + 2;
			pos = (int) (c.getWidth() * offset);
		}
		if (vertical) {
			scrollThumb.setX(stX);
			scrollThumb.setY(stY + pos);
			scrollThumb.setWidth(stW);
			scrollThumb.setHeight(thSizeLength);
		} else {
			scrollThumb.setX(stX + pos);
			scrollThumb.setY(stY);
			scrollThumb.setWidth(thSizeLength);
			scrollThumb.setHeight(stH);
		}
		// clipRect is given the clip saved before the bar was painted, both before and after the
		// thumb is painted.
		g.clipRect(ox, oy, ow, oh);
		scrollThumb.paint(g);
		g.clipRect(ox, oy, ow, oh);
		if (fadeScrollBar) {
			sbs.setBgColor(origBarColor);
			sts.setBgColor(origThumbColor);
			g.setStrokeStyle(origSt);
		}
	}

	public static void applyBoxStyle(GraphicsContext g, Component c) {
		BoxStyle cc = c.getStyle();
		g.setColor(cc.getBackgroundColor());
		g.setColor(cc.getForeground());
	}

	public final int getScrollBarSize() {
		if (scrollBar == null) {
			initScrollBars();
		}
		BoxStyle cc = scrollBar.getStyle();
		// Bar thickness is the insets plus margins on sides 1 and 3, e.g. 2+2+1+1 = 6.
		return cc.getInset(false, 1) + cc.getInset(false, 3)
				+ cc.getMargin(false, 1) + cc.getMargin(false, 3);
	}

	public final int getHorizontalScrollBarSize() {
		if (horizontalScrollBar == null) {
			initScrollBars();
		}
		BoxStyle cc = horizontalScrollBar.getStyle();
		// Sides 0 and 2, used as the bar's height in paintHorizontalScrollBar.
		return cc.getInset(false, 0) + cc.getInset(false, 2)
				+ cc.getMargin(false, 0) + cc.getMargin(false, 2);
	}

	public final DualPanel getFormTransitionIn() {
		return formTransitionIn;
	}

	public final DualPanel getFormTransitionOut() {
		return formTransitionOut;
	}

	public final DualPanel getMenuTransitionIn() {
		return menuTransitionIn;
	}

	public final DualPanel getMenuTransitionOut() {
		return menuTransitionOut;
	}

	public final DualPanel getDialogTransitionIn() {
		return dialogTransitionIn;
	}

	public final DualPanel getDialogTransitionOut() {
		return dialogTransitionOut;
	}

	public final int getTintColor() {
		return tintColor;
	}

	public final int getDisabledColor() {
		return disabledColor;
	}

	public final boolean isSlideEnabled() {
		return slideEnabled;
	}

	public final int getTransitionSpeed() {
		return transitionSpeed;
	}

	public final boolean isReverseSoftButtons() {
		return reverseSoftButtons;
	}

	public final void enableReverseSoftButtons(boolean enabled) {
		// loadSettings overwrites this from "reverseSoftButtonsBool", using the value set here as
		// its default.
		reverseSoftButtons = enabled;
	}

	public final Class getFsClass() {
		// Null when no class named "fs" could be loaded.
		return fsClass;
	}

	public final Image2[] getScrollImages() {
		// The internal array itself is returned, so writes into it change this style.
		return scrollImages;
	}

	public final long getTickerSpeed() {
		return tickerSpeed;
	}

	private void initScrollBars() {
		// Each call replaces all four components, discarding any state set on the old ones.
		scrollBar = new MarqueeLabel();
		scrollBar.setName("Scroll");
		horizontalScrollBar = new MarqueeLabel();
		horizontalScrollBar.setName("HorizontalScroll");
		scrollThumb = new MarqueeLabel();
		scrollThumb.setName("ScrollThumb");
		horizontalScrollThumb = new MarqueeLabel();
		horizontalScrollThumb.setName("HorizontalScrollThumb");
	}

	public void loadSettings() {
		// Dropping the fade images makes the next paint rebuild them with the new edge size.
		topFadeImage = null;
		bottomFadeImage = null;
		rightFadeImage = null;
		leftFadeImage = null;
		initScrollBars();
		Config c = Config.getInstance();
		boolean touchDevice = App.getInstance().isTouchDevice();
		fadeScrollEdge = c.getBoolean("fadeScrollEdgeBool", false);
		fadeEdgeSize = c.getInt("fadeScrollEdgeInt", fadeEdgeSize);
		fadeScrollBar = c.getBoolean("fadeScrollBarBool", false);
		try {
			// A tickerSpeed below 1 turns default label scrolling off; a non-number is printed and
			// leaves both the speed and the scrolling default unchanged.
			tickerSpeed = Long.parseLong(c.getString("tickerSpeedInt", tickerSpeed + ""));
			if (tickerSpeed < 1l) {
				MarqueeLabel.setDefaultScrolling(false);
			} else {
				MarqueeLabel.setDefaultScrolling(true);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Parsed as a long because an 8-digit hex value above 7fffffff overflows int parsing; e.g.
		// "ff000000" is 4278190080, which the cast turns into -16777216.
		tintColor = (int) Long.parseLong(c.getString("tintColor", Integer.toHexString(tintColor)), 16);
		// This parse, tintColor and transitionSpeedInt throw NumberFormatException out of
		// loadSettings on a bad value, after the earlier settings have already been applied.
		disabledColor = Integer.parseInt(c.getString("disabledColor", Integer.toHexString(disabledColor)), 16);
		DialogConfig.setPosition(c.getString("dialogPosition", DialogConfig.getDefaultPosition()));
		DialogConfig.setButtonCommands(c.getBoolean("dialogButtonCommandsBool", DialogConfig.getDefaultButtonCommands()));
		ListBox.setIgnoreListFocus(c.getBoolean("ignorListFocusBool", ListBox.isIgnoreListFocus()));
		if (touchDevice) {
			// The pure-touch flag is read only on a touch device.
			App.getInstance().setPureTouch(c.getBoolean("pureTouchBool", App.getInstance().isPureTouch()));
		}
		int ts = Integer.parseInt(c.getString("transitionSpeedInt", "300"));
		String slideDir = c.getString("slideDirection", "horizontal");
		String dlgSlideDir = c.getString("dlgSlideDirection", "vertical");
		// Menus follow the dialog slide direction unless they have their own; in-transitions
		// default to direction true and out-transitions to false.
		String menuDir = c.getString("menuSlideDirection", dlgSlideDir);
		boolean slideOutDir = c.getBoolean("slideOutDirBool", false);
		boolean slideInDir = c.getBoolean("slideInDirBool", true);
		boolean dlgSlideOutDir = c.getBoolean("dlgSlideOutDirBool", false);
		boolean dlgSlideInDir = c.getBoolean("dlgSlideInDirBool", true);
		boolean menuSlideOutDir = c.getBoolean("menuSlideOutDirBool", false);
		boolean menuSlideInDir = c.getBoolean("menuSlideInDirBool", true);
		formTransitionIn = pickTransition(formTransitionIn, "formTransitionIn", slideDir, ts, slideInDir);
		formTransitionOut = pickTransition(formTransitionOut, "formTransitionOut", slideDir, ts, slideOutDir);
		menuTransitionIn = pickTransition(menuTransitionIn, "menuTransitionIn", menuDir, ts, menuSlideInDir);
		menuTransitionOut = pickTransition(menuTransitionOut, "menuTransitionOut", menuDir, ts, menuSlideOutDir);
		dialogTransitionIn = pickTransition(dialogTransitionIn, "dialogTransitionIn", dlgSlideDir, ts, dlgSlideInDir);
		dialogTransitionOut = pickTransition(dialogTransitionOut, "dialogTransitionOut", dlgSlideDir, ts, dlgSlideOutDir);
		// Each known name, matched case-insensitively, sets a behaviour code, and an unknown name
		// leaves the current one; with no key, code 1 is set, which hasTouchInput treats as touch
		// on touch devices.
		String val = c.getString("commandBehavior", null);
		if (val != null) {
			if (val.equalsIgnoreCase("SoftKey")) {
				App.getInstance().setCommandBehavior(2);
			}
			if (val.equalsIgnoreCase("Touch")) {
				App.getInstance().setCommandBehavior(3);
			}
			if (val.equalsIgnoreCase("Bar")) {
				App.getInstance().setCommandBehavior(4);
			}
			if (val.equalsIgnoreCase("Title")) {
				App.getInstance().setCommandBehavior(5);
			}
			if (val.equalsIgnoreCase("Right")) {
				App.getInstance().setCommandBehavior(6);
			}
			if (val.equalsIgnoreCase("Native")) {
				App.getInstance().setCommandBehavior(10);
			}
		} else {
			App.getInstance().setCommandBehavior(1);
		}
		reverseSoftButtons = c.getBoolean("reverseSoftButtonsBool", reverseSoftButtons);
		textFieldCursorColor = c.getInt("textFieldCursorColorInt", 0x0);
		InputField.setDefaultVAlign(c.getInt("textCmpVAlignInt", InputField.getDefaultVAlign()));
		snapGrid = c.getBoolean("snapGridBool", false);
		alwaysTensile = c.getBoolean("alwaysTensileBool", false);
		tensileDrag = c.getBoolean("tensileDragBool", true);
		tensileHighlight = c.getBoolean("tensileHighlightBool", false);
		tensileHighlightTop = tensileHighlightBottom = null;
		// Highlighting needs both images: with both it forces tensileDrag on and alwaysTensile off
		// whatever the config said, and with either missing it is switched off.
		if (tensileHighlight) {
			tensileHighlightBottom = c.getImage("tensileHighlightBottomImage");
			tensileHighlightTop = c.getImage("tensileHighlightTopImage");
			if (tensileHighlightBottom == null || tensileHighlightTop == null) {
				tensileHighlight = false;
			} else {
				tensileDrag = true;
				alwaysTensile = false;
			}
		}
	}

	private static DualPanel pickTransition(DualPanel currentDualPanel, String key, String dir, int transitionSpeed,
			boolean direction) {
		// An image under key+"Image" wins over a named transition; a missing or unknown name keeps
		// the current transition.
		Image2 im = Config.getInstance().getImage(key + "Image");
		if (im != null) {
			return TransitionFactory.fromImage(im);
		}
		String name = Config.getInstance().getString(key, null);
		if (name == null) {
			return currentDualPanel;
		}
		if (name.equalsIgnoreCase("slide")) {
			// Any direction other than "horizontal" selects axis 1, e.g. "vertical" with "slide"
			// gives slide(1, direction, ts).
			if (dir.equalsIgnoreCase("horizontal")) {
				return TransitionFactory.slide(0, direction, transitionSpeed);
			} else {
				return TransitionFactory.slide(1, direction, transitionSpeed);
			}
		} else {
			if (name.equalsIgnoreCase("fslide")) {
				if (dir.equalsIgnoreCase("horizontal")) {
					return TransitionFactory.fslide(0, direction,
							transitionSpeed);
				} else {
					return TransitionFactory.fslide(1, direction, transitionSpeed);
				}
			} else {
				if (name.equalsIgnoreCase("fade")) {
					// fade uses only the speed, and pulse uses neither speed nor direction.
					return TransitionFactory.fade(transitionSpeed);
				} else {
					if (name.equalsIgnoreCase("slidefade")) {
						return TransitionFactory.slideFade(direction, transitionSpeed);
					} else {
						if (name.equalsIgnoreCase("pulse")) {
							return TransitionFactory.pulse();
						} 	
					}
				}
			}
		}
		return currentDualPanel;
	}

	public static boolean hasTouchInput() {
		int b = App.getInstance().getCommandBehavior();
		// Code 3 is set by the "Touch" command behaviour; code 1 is set when no behaviour is
		// configured.
		if (b == 3
				|| (b == 1 && App.getInstance().isTouchDevice())) {
			return true;
		}
		return false;
	}

	public final boolean isScrollEnabled() {
		return scrollEnabled;
	}

	public final boolean isTensileDragEnabled() {
		return tensileDrag;
	}

	public final boolean isFadeScrollBar() {
		return fadeScrollBar;
	}

	public final int getTextFieldCursorColor() {
		return textFieldCursorColor;
	}

	public final boolean isSnapGrid() {
		return snapGrid;
	}

	public final boolean isAlwaysTensile() {
		return alwaysTensile;
	}

	public final boolean isTensileHighlight() {
		return tensileHighlight;
	}

	public final void paintTensileHighlight(GraphicsContext g, boolean forward, int height) {
		// A non-positive height draws nothing, and so does a style without both images, which only
		// loadSettings with tensile highlighting on provides.
		if (height <= 0) {
			return;
		}
		if (tensileHighlightTop != null && tensileHighlightBottom != null) {
			int s = g.getStrokeStyle();
			// Height is passed to setStrokeStyle for this draw only; the earlier value is put back
			// afterwards.
			g.setStrokeStyle(height);
			// Forward draws the top image at the top of the screen, otherwise the bottom image at
			// the bottom, both stretched to the screen width.
			if (forward) {
				g.drawScaledImage(tensileHighlightTop, 0, 0, App.getInstance().getScreenWidth(),
						tensileHighlightTop.getHeight());
			} else {
				g.drawScaledImage(tensileHighlightBottom, 0, App.getInstance().getScreenHeight()
						- tensileHighlightBottom.getHeight(), App.getInstance().getScreenWidth(),
						tensileHighlightBottom.getHeight());
			}
			g.setStrokeStyle(s);
		}
	}

	/**
	 * Answers null for a class that cannot be loaded, so the constructor needs no throws clause.
	 */
	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			return null;
		}
	}
}
