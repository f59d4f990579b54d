package ttscore;

/**
 * Cuts a long text into segments short enough for one speech request, preferring to cut after a
 * sentence or clause mark so that each segment reads naturally.
 */
public class TextSplitter {
    /** Longest text one request may carry (the service takes up to 150 characters). */
    private static final int MAX_LENGTH = 150;
    private static final String SENTENCE_MARKS = "。！？!?；;\n";
    private static final String CLAUSE_MARKS = "，,、：:";

    private final String text;
    private int offset;

    public TextSplitter(String text) {
        this.text = text == null ? "" : text;
    }

    /**
     * The next segment, with surrounding white space removed, or null once the text is used up.
     * Segments that would be empty are skipped.
     */
    public String nextSegment() {
        while (offset < text.length()) {
            int end = Math.min(offset + MAX_LENGTH, text.length());
            if (end < text.length()) {
                int cut = lastMark(SENTENCE_MARKS, offset, end);
                if (cut < 0) {
                    cut = lastMark(CLAUSE_MARKS, offset, end);
                }
                if (cut >= 0) {
                    end = cut + 1;
                }
            }
            String segment = text.substring(offset, end).trim();
            offset = end;
            if (segment.length() > 0) {
                return segment;
            }
        }
        return null;
    }

    /** True once every segment has been handed out (only white space may be left). */
    public boolean isFinished() {
        return text.substring(offset).trim().length() == 0;
    }

    private int lastMark(String marks, int from, int to) {
        for (int i = to - 1; i >= from; i--) {
            if (marks.indexOf(text.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }
}
