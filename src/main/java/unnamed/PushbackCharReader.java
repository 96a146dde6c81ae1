/*
 * Reads characters from a Reader, returning a single pushed-back character first when one is
 * pending.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

final class PushbackCharReader {
  private Reader reader;

  PushbackCharReader(XmlParser disc, Reader input) {
    this.reader = input;
  }

  final char next() throws IOException {
    // '\uffff' marks that no character is pushed back
    if (this.pending != '\uffff') {
      char c = this.pending;
      this.pending = '\uffff';
      return c;
    }
    return (char) this.reader.read();
  }

  char pending = '\uffff';
}
