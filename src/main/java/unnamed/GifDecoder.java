package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

final class GifDecoder {
	private DataInputStream input;		// Data Input Strem
	private int status;					// Status
	private int width; 					// full image width
	private int height; 				// full image height
	private boolean hasGlobalColorTable;// global color table used
	private int globalColorCount; 		// size of global color table
	private int[] globalColorTable; 	// global color table
	private int[] localColorTable; 		// local color table
	private int[] activeColorTable; 	// active color table
	private int backgroundIndex; 		// background color index
	private int backgroundColor; 		// background color
	private int previousBackground; 	// previous frame background colour
	private boolean hasLocalColorTable; // local color table flag
	private boolean interlaced; 		// interlace flag
	private int localColorCount; 		// size of local color table
	// current frame parameters
	private int frameLeft;
	private int frameTop;
	private int frameWidth;
	private int frameHeight;
	// previous frame parameters
	private int prevLeft;
	private int prevTop;
	private int prevWidth;
	private int prevHeight;
	private Image frameImage;		// current frame
	private Image previousImage;   	// previous frame

	private byte[] blockBuffer = new byte[256];    // current data block
	private int blockSize = 0;    // block size

	// last graphic control extension info
	private int disposalMethod = 0;	// disposal method
	private int prevDisposal = 0;	// previous disposal method
	private boolean transparentFlag = false;// transparent color flag
	private int delayTime = 0;		// delay in milliseconds
	private int transparentIndex;   // transparent color index

	// LZW decoder working arrays
	private short[] prefixTable;
	private byte[] suffixTable;
	private byte[] pixelStack;
	private byte[] pixelIndices;

	private int[] framePixels;
	private int[] previousPixels;

	private Vector frames;		// frames read from current file
	private int frameCount;    // frame count
	/**
	 * Gets the display duration of frame n.
	 * 
	 * @return delay in milliseconds, or -1 if n is invalid
	 */
	public final int getDelay( int n ) {
		delayTime = -1;
		if ( ( n >= 0) && ( n < frameCount ) ) {
			delayTime = ( ( GifFrame )frames.elementAt( n ) ).delay;
		}
		return delayTime;
	}

	public final int getFrameCount() {
		return frameCount;
	}

	public final Image getFirstFrame(){
		return getFrame(0);
	}

	private void renderFrame() {
		try {
			framePixels = new int[width * height];
			frameImage.getRGB(framePixels, 0, width, 0, 0, width, height);
		} catch (Exception err) {
		}
		if (prevDisposal > 0) {
			if (prevDisposal == 3) {
				// Retrieve frame 2 before previous
				int ipos;
				if ((ipos = frameCount - 2) > 0) {
					previousImage = getFrame(ipos - 1);
				} else {
					previousImage = null;
				}
			}
			if (previousImage != null) {
				try {
					previousPixels = new int[width * height];
					previousImage.getRGB(previousPixels, 0, width, 0, 0, width, height);
				} catch (Exception err) {
				}

				System.arraycopy(previousPixels, 0, framePixels, 0, width * height);

				if (prevDisposal == 2) {
					int c = 0;
					if (!transparentFlag) {
						c = previousBackground;
					}
					for (int i = 0; (i < prevHeight) && (prevTop + i < height); i++) {
						int lineStart = (prevTop + i) * width;
						int start = lineStart + prevLeft;
						int end = start + prevWidth;
						if (end > lineStart + width) {
							end = lineStart + width;
						}
						for (int j = start; j < end; j++) {
							framePixels[j] = c;
						}
					}
				}
			}
		}

		// Copy each decoded line into place, following the interlace order.
		int pass = 1;
		int inc = 8;
		int interlaceLine = 0;
		for (int iy = 0; iy < frameHeight; iy++) {
			int line = iy;
			if (interlaced) {
				if (interlaceLine >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						interlaceLine = 4;
						break;
					case 3:
						interlaceLine = 2;
						inc = 4;
						break;
					case 4:
						interlaceLine = 1;
						inc = 2;
						break;
					default:
						break;
					}
				}
				line = interlaceLine;
				interlaceLine += inc;
			}
			line += frameTop;

			if (line < height) {
				int lineStart = line * width;
				int ix = lineStart + frameLeft;
				int bx = ix + frameWidth;
				if (lineStart + width < bx) {
					bx = lineStart + width;
				}
				int bi = iy * frameWidth;
				for (; ix < bx; ix++) {
					int index = pixelIndices[bi++] & 0xff;
					int ict = activeColorTable[index];
					if (ict != 0) {
						framePixels[ix] = ict;
					}
				}
			}
		}
		frameImage = Image.createRGBImage(framePixels, width, height, false);
	}

	/**
	 * Gets the image contents of frame n.
	 * 
	 * @return Image of the frame, or null if n is invalid.
	 */
	public final Image getFrame(int n) {
		Image frame = null;
		if ((n >= 0) && (n < frameCount)) {
			frame = ((GifFrame) frames.elementAt(n)).image;
		}
		return frame;
	}

	/**
	 * Reads GIF image from stream
	 * 
	 * @param iss
	 *            InputStream containing GIF file.
	 * @return read status code (0 = no errors)
	 */
	public final int read( DataInputStream iss) {
		status = 0;
		frameCount = 0;
		frames = new Vector();
		globalColorTable = null;
		localColorTable = null;
		// nothing of an earlier file carries over
		disposalMethod = 0;
		prevDisposal = 0;
		transparentFlag = false;
		delayTime = 0;
		previousImage = null;
		if (iss != null) {
			input = iss;
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = 1;
				}
			}
		} else {
			status = 2;
		}
		try {
			if (iss != null) {
				iss.close();
			}
		} catch (IOException ignored) {
		}
		return status;
	}

	/**
	 * Checks if a error occurred in the gif frame decoding
	 * 
	 * @return boolean hasError
	 */
	private boolean hasError() {
		if (status != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Reads a single byte from the input stream.
	 * 
	 * @return the byte read, or -1 at end of stream.
	 */
	private int readByte() {
		int currByte = 0;
		try {
			currByte = input.read();
		} catch ( IOException e ) {
			status = 1;
		}
		return currByte;
	}

	/**
	 * Reads next 16-bit value, LSB first
	 * 
	 * @return the 16-bit value
	 */
	private int readShort() {
		// read 16-bit value, LSB first
		return readByte() | ( readByte() << 8 );
	}

	/**
	 * Reads next block from input stream.
	 * 
	 * @return number of bytes read
	 */
	private int readBlock() {
		int currByte = 0;
		blockSize = readByte();
		currByte = 0;
		if (blockSize > 0) {
			int n = 0;
			try {
				while ((n < blockSize) && ((currByte = input.read(blockBuffer, n,
						blockSize - n)) != -1)){
					n += currByte;
				}			
			} catch (IOException ignored) {
			}
			currByte = n;
			if (currByte < blockSize) {
				status = 1;
			}
		}
		return currByte;
	}

	/**
	 * Reads color table as 256 RGB integer values
	 * 
	 * @param ncolors
	 *            int number of colors to read
	 * @return int array containing 256 colors (packed ARGB with full alpha)
	 */
	private int[] readColorTable( int ncolors) {
		int ciSize = ncolors * 3;
		int iPos = 0;
		int[] ct = null;
		byte[] ctb = new byte[ciSize];
		int n = 0;
		try {
			n=0;
			while(n < ciSize){
				ctb[n] = input.readByte();
				n++;
			}
		} catch (IOException ignored) {
		}

		if (n < ciSize) {
			status = 1;
		} else {
			ct = new int[256]; // max size to avoid bounds checks
			int i = 0;
			while (i < ncolors) {
				int r = ctb[iPos++] & 0xff;
				int g = ctb[iPos++] & 0xff;
				int b = ctb[iPos++] & 0xff;
				ct[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return ct;
	}

	/**
	 * Reads GIF file header information.
	 */
	private void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id = id + (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			status = 1;
			return;
		}
		width = this.readShort();
		height = this.readShort();
		if (width < 0 || height < 0 || (long) width * height > Integer.MAX_VALUE) {
			status = 1;
			return;
		}
		int packed = this.readByte();
		hasGlobalColorTable = (packed & 0x80) != 0; //1 : global color table flag
		globalColorCount = 2 << (packed & 7); // size of global color table
		backgroundIndex = readByte(); //background color index
		readByte(); // pixel aspect ratio
		if (hasGlobalColorTable && !hasError()) {
			globalColorTable = readColorTable(globalColorCount);
			if (globalColorTable != null && backgroundIndex >= 0) {
				backgroundColor = globalColorTable[backgroundIndex];
			}
		}
	}

	/**
	 * Reads GIF file content blocks.
	 */
	private void readContents() {
		// read GIF file content blocks
		boolean done = false;
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {

			case 0x2C: { // image separator
				this.frameLeft = readShort();
				this.frameTop = readShort();
				this.frameWidth = readShort();
				this.frameHeight = readShort();
				if (frameLeft < 0 || frameTop < 0 || frameWidth < 0 || frameHeight < 0
						|| (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
					status = 1;
					break;
				}
				int packed = this.readByte();
				hasLocalColorTable = (packed & 0x80) != 0; // 1 - local
																	// color
																	// table
																	// flag
				interlaced = (packed & 0x40) != 0;// 2 - interlace flag
				localColorCount = 2 << (packed & 7);// local color table size
				if (hasLocalColorTable) {
					localColorTable = readColorTable(localColorCount);
					activeColorTable = localColorTable;
				} else {
					activeColorTable = globalColorTable;
					if (backgroundIndex == transparentIndex) {
						backgroundColor = 0;
					}
				}
				if (activeColorTable == null) {
					status = 1;
				}
				if (hasError()) {
					break;
				}
				int save = 0;
				if (transparentFlag) {
					save = activeColorTable[transparentIndex];
					activeColorTable[transparentIndex] = 0;
				}

				// decode image data
				int npix = frameWidth * frameHeight;
				int available, clear, code_mask, code_size, end_of_information, in_code, old_code, bits, count, i, datum, data_size, first, top, bi, pi;

				if ((pixelIndices == null) || (pixelIndices.length < npix)) {
					pixelIndices = new byte[npix]; // allocate new pixel array
				}
				if (prefixTable == null) {
					prefixTable = new short[4096];
				}
				if (suffixTable == null) {
					suffixTable = new byte[4096];
				}
				if (pixelStack == null) {
					pixelStack = new byte[4096 + 1];
				}
				data_size = readByte();
				if (data_size < 0 || data_size > 11) {
					if (transparentFlag) {
						activeColorTable[transparentIndex] = save;
					}
					status = 1;
					break;
				}
				clear = 1 << data_size;
				end_of_information = clear + 1;
				available = clear + 2;
				old_code = -1;
				code_size = data_size + 1;
				code_mask = (1 << code_size) - 1;
				for (code = 0; code < clear; code++) {
					prefixTable[code] = 0;
					suffixTable[code] = (byte) code;
				}

				datum = 0;
				bits = 0;
				count = 0;
				first = 0;
				top = 0;
				pi = 0;
				bi = 0;
				i = 0;
				while (i < npix) {
					if (top == 0) {
						if (bits < code_size) {
							if (count == 0) {
								count = readBlock();
								if (count <= 0) {
									break; // no more image data
								}
								bi = 0;
							}
							datum += (blockBuffer[bi] & 0xff) << bits;
							bits += 8;
							bi++;
							count--;
							continue;
						}

						code = datum & code_mask;
						datum >>= code_size;
						bits -= code_size;
						if ((code > available) || (code == end_of_information)) {
							break;
						}
						if (code == clear) {
							code_size = data_size + 1;
							code_mask = (1 << code_size) - 1;
							available = clear + 2;
							old_code = -1;
							continue;
						}
						if (old_code == -1) {
							pixelStack[top++] = suffixTable[code];
							old_code = code;
							first = code;
							continue;
						}
						in_code = code;
						if (code == available) {
							pixelStack[top++] = (byte) first;
							code = old_code;
						}
						while (code > clear) {
							pixelStack[top++] = suffixTable[code];
							code = prefixTable[code];
						}
						first = suffixTable[code] & 0xff;
						if (available >= 4096) {
							break;
						}
						pixelStack[top++] = (byte) first;
						prefixTable[available] = (short) old_code;
						suffixTable[available] = (byte) first;
						available++;
						if (((available & code_mask) == 0)
								&& (available < 4096)) {
							code_size++;
							code_mask += available;
						}
						old_code = in_code;
					}
					top--;
					pixelIndices[pi++] = pixelStack[top];
					i++;
				}
				for (i = pi; i < npix; i++) {
					pixelIndices[i] = 0; // clear missing pixels
				}

				// Skip till Zero Length Packet
				this.skipSubBlocks();
				
				if (!hasError()) {
					frameCount++;
					frameImage = Image.createImage(width, height);
					renderFrame();
					frames.addElement(new GifFrame(frameImage, delayTime));
					if (transparentFlag) {
						activeColorTable[transparentIndex] = save;
					}
					prevDisposal = disposalMethod;
					prevLeft = frameLeft;
					prevTop = frameTop;
					prevWidth = frameWidth;
					prevHeight = frameHeight;
					previousImage = frameImage;
					previousBackground = backgroundColor;
					localColorTable = null;
					// the control extension applies to this frame alone
					disposalMethod = 0;
					transparentFlag = false;
					delayTime = 0;
				}
				break;
			}

			case 0x21: // Other extension
				code = readByte();
				switch (code) {
				case 0xf9: // Graphic Control Extension
					code = this.readByte(); // 0x04
					int n = this.readByte();
					disposalMethod = (n & 0x1c) >> 2;
					if (disposalMethod == 0) {
						disposalMethod = 1; // elect to keep old image if
											// discretionary
					}
					transparentFlag = (n & 1) != 0;
					delayTime = this.readShort() * 10; // delay in milliseconds
					transparentIndex = this.readByte();
					if (transparentIndex < 0) {
						transparentFlag = false;
					}
					this.readByte(); // End of Extension
					break;

				case 0xff: // Application Extension
					this.readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) blockBuffer[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						skipApplicationBlocks();
					} else {
						// Unknown Application
						skipSubBlocks();
					}
					break;

				default: // Skip to Zero Length Packet
					skipSubBlocks();
				}
				break;

			case 0x3b: // end terminator
				done = true;
				break;
			case 0x00: // bad byte, but keep going and see what happens
				break;
			default:
				status = 1;
			}
		}
	}
	
	private void skipApplicationBlocks(){
		do {
			this.readBlock();
		} while ((blockSize > 0) && !hasError());
	}
	
	private void skipSubBlocks(){
		do {
			this.readBlock();
		} while ((blockSize > 0) && !hasError());
	}

}
