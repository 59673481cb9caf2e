/*
 * Stands in for the unnamed library's length-limited document, which can't be had here:
 * a plain text document that refuses an insertion which would make it longer than its maximum.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LengthLimitedDocument extends PlainDocument
{
    private int max;

    public LengthLimitedDocument(int max)
    {
        this.max = max;
    }

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
    {
        if (text != null && getLength() + text.length() <= max)
        {
            super.insertString(offset, text, attributes);
        }
    }
}
