/*
 * Keeps per-visual-line numbering data for an editable text view. setText builds a TextSource and
 * shows its first line with a matching selection. Before the inherited drawing runs, onDraw works
 * out which wrapped lines begin a logical line and which number each visual line shows, storing
 * the result in a LineInfo. That pass repeats only when the visual line count or
 * textSource.counts[0] has changed.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class EditorLineNumberView extends ActivityResult
{

	private LineInfo lineInfo;

	/**
	 * These are the inputs of the last numbering pass, compared in onDraw to skip work when
	 * nothing changed.
	 */
	private int lastLineCount;
	private int lastSourceCount;

	private TextSource textSource;

	public EditorLineNumberView(Context ctx, AttributeSet attr)
	{
		super(ctx, attr);

		requestFocus();
		lineInfo = new LineInfo();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		EditorHelper.attachLineNumbers(getContext(), this);
	}

	public void setText(String text)
	{
		this.textSource = new TextSource(text);
		int newLine = 0;
		CharSequence firstLine = (String) this.textSource.lines.get(0);
		// With no first line, the current editable text is set again and the existing selection is
		// reused; otherwise the selection starts at 0.
		int selctionStart = firstLine == null ?getSelectionStart(): 0;
		int selectionEnd = firstLine == null ? getSelectionEnd(): 0;
		setText(firstLine == null ? getEditableText() : firstLine);
		boolean validSeleectionStart = selctionStart >= 0 && selctionStart <= 0;
		if (validSeleectionStart)
		{
			newLine = selctionStart;
		}

		if (newLine >= 0 && newLine <= length())
		{
			if (selectionEnd != selctionStart)
			{
				setSelection(selctionStart, selectionEnd);
			}
			else
			{
				setSelection(newLine);
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		if (textSource != null)
		{
			if (lastLineCount != getLineCount() || lastSourceCount != textSource.counts[0])
			{
				lastSourceCount = textSource.counts[0];
				lastLineCount = getLineCount();
				LineInfo lineInfo=this.lineInfo;
				// Numbering continues from textSource.counts[0], so with counts[0] of 10 the first
				// marked line shows 11.
				int lineNumber = textSource.counts[0];
				int lineCount = lastLineCount;
				Layout layout = getLayout();
				String text = getText().toString();
				boolean[] endsWithNewline = new boolean[lineCount];
				lineInfo.numberedLines = new boolean[lineCount];
				lineInfo.lineNumbers = new int[lineCount];
				if (!TextUtils.isEmpty(text))
				{
					for (int line = 0; line < lineCount; line++)
					{
						// A visual line ends a logical line when its last character, at getLineEnd
						// minus 1, is a newline.
						endsWithNewline[line] = text.charAt(layout.getLineEnd(line) - 1) == '\n';
						if (endsWithNewline[line])
						{
							// mark the first visual line of the paragraph that ends here
							int previous = line - 1;
							while (previous >= 0 && !endsWithNewline[previous])
							{
								previous--;
							}
							lineInfo.numberedLines[previous + 1] = true;
						}
					}
					// The last visual line is always marked, which covers text that does not end
					// with a newline.
					lineInfo.numberedLines[lineCount - 1] = true;
					// The number grows only on marked lines, so wrapped lines repeat their
					// paragraph's number: marks true,false,true from counts[0] of 0 give 1,1,2.
					for (int line = 0; line < lineInfo.numberedLines.length; line++)
					{
						if (lineInfo.numberedLines[line])
						{
							lineNumber++;
						}
						lineInfo.lineNumbers[line] = lineNumber;
					}
				}
				else
				{
					// Empty text gets number 1 in slot 0, and no line is marked.
					lineInfo.numberedLines[0] = false;
					lineInfo.lineNumbers[0] = 1;
				}
			}
		}
		
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTextContextMenuItem(int id)
	{
		return super.onTextContextMenuItem(id);
	}

	
}
