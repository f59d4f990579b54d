/*
 * Holds the segment index, file id, optional data and last-segment flag for a PDF417 segment, and
 * exposes setters only.
 */
package app.pdf417;

public final class PDF417ExtraMetadata {

	private int segmentIndex;
	private String fileId;
	private int[] optionalData;
	private boolean lastSegment;

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setLastSegment(boolean lastSegment) {
		this.lastSegment = lastSegment;
	}

	public void setOptionalData(int[] data) {
		this.optionalData = data;
	}

	public void setSegmentIndex(int segmentIndex) {
		this.segmentIndex = segmentIndex;
	}
}
