/*
 * Wraps encoded image bytes and decodes them into a real Image2 only when a drawing, sizing or
 * transforming call first needs one. Each decoded image is registered through
 * App.createSoftReference under cacheKey. When extractHardReference later returns null, the bytes
 * are decoded again. enableCache holds a direct copy in cachedDelegate, and disableCache hands it
 * back to a soft reference. Width and height are remembered after their first lookup.
 */
package unnamed;

public final class LazyImage extends Image2 {

 public final byte[] getData() {
  return data;
 }

 private byte[] data;
 /**
  * A value of -1 means the size has not been measured yet.
  */
 private int cachedWidth = -1;
 private int cachedHeight = -1;
 private boolean dirty = false;
 private boolean hasAlpha = false;
 private Object cacheKey;
 private Image2 cachedDelegate;
 private boolean cacheEnabled;

 private LazyImage(byte[] data) {
  super(null);
  this.data = data;
 }

 /**
  * Returns a lazy reference to a given image that will be loaded on demand.
  *
  * @param data the image data that should be used for this resource.
  * @return a lazy image instance pointing at the resource
  */
 public static LazyImage of(byte[] data) {
  if (data == null) {
   throw new NullPointerException();
  }
  return new LazyImage(data);
 }

 /**
  * Uses the held copy when there is one. Otherwise it loads the image, and keeps it only if
  * caching is enabled.
  */
 private Image2 resolveDelegate() {
  if (cachedDelegate != null) {
   return cachedDelegate;
  } else {

   Image2 im = loadDelegate();
   if (cacheEnabled) {
    cachedDelegate = im;
   }

   return im;
  }
 }

 private Image2 loadDelegate() {
  // Reuses the previously decoded image when App can still return it for cacheKey.
  if (cacheKey != null) {
   Image2 i = (Image2) App.getInstance().extractHardReference(cacheKey);
   if (i != null) {
    return i;
   }
  }
  Image2 u;
  try {
   u = Image2.createImage(data, 0, data.length);
  } catch (Exception ioErr) {
   // Bytes that cannot be decoded still yield a usable image, so callers never receive null from
   // this path.
   ioErr.printStackTrace();
   // undecodable data: fall back to a 5x5 placeholder
   u = Image2.createImage(5, 5, -1);
  }

  // Every fresh decode replaces cacheKey, so later loads look up this newest image.
  cacheKey = App.getInstance().createSoftReference(u);
  return u;
 }

 public final void enableCache() {
  cacheEnabled = true;

  if (cacheKey != null) {
   cachedDelegate = (Image2) App.getInstance().extractHardReference(cacheKey);
  }
 }

 public final void disableCache() {
  if (cachedDelegate != null) {
   // Before the held copy is released, it is registered again if there is no key or its reference
   // is already gone, so a later load can find it instead of decoding.
   if (cacheKey == null || App.getInstance().extractHardReference(cacheKey) == null) {

    cacheKey = App.getInstance().createSoftReference(cachedDelegate);
   }
  }

  cacheEnabled = false;
 }

 public final Image2 subImage(int aX, int aY, int aWidth, int aHeight, boolean forceFilter) {
  return resolveDelegate().subImage(aX, aY, aWidth, aHeight, forceFilter);
 }

 public final Image2 scaleToResolution(int destResolution) {
  return resolveDelegate().scaleToResolution(destResolution);
 }

 public final Image2 modifyAlpha(byte alpha, int newColor) {
  return resolveDelegate().modifyAlpha(alpha, newColor);
 }

 public final GraphicsContext getMask() {
  return null;
 }

 public final int getWidth() {
  if (cachedWidth >= 0) {
   return cachedWidth;
  }
  cachedWidth = resolveDelegate().getWidth();
  return cachedWidth;
 }

 public final int getHeight() {
  if (cachedHeight >= 0) {
   return cachedHeight;
  }
  cachedHeight = resolveDelegate().getHeight();
  return cachedHeight;
 }

 protected final void drawImage(GraphicsContext g, Object nativeGraphics, int x, int y) {
  resolveDelegate().drawImage(g, nativeGraphics, x, y);
 }

 final void getRGB(int[] rgba, int x, int y, int width, int height,
              int processedWidth) {
  resolveDelegate().getRGB(rgba, x, y, width, height, processedWidth);
 }

 public final Image2 rotate(int direction) {
  return resolveDelegate().rotate(direction);
 }

 public final Image2 flip(int direction) {
  return resolveDelegate().flip(direction);
 }

 public final Image2 getSubImage(int x, int y) {
  return resolveDelegate().getSubImage(x, y);
 }

 public final void scale(int w, int h) {
  resolveDelegate().scale(w, h);
 }

 public final boolean isAnimation() {
  return false;
 }

 public final boolean hasAlpha() {
  // Decodes if needed. The field only records the latest answer.
  hasAlpha = resolveDelegate().hasAlpha();
  return hasAlpha;
 }
}
