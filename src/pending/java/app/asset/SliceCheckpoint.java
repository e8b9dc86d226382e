/*
 * An immutable checkpoint that holds an extraction status, a file path, a byte offset, a count of
 * remaining bytes and the previous chunk number. equals() compares these values through the
 * CheckpointBase getters, so it can match another subclass with the same values, and a null path
 * equals only a null path. hashCode() folds the fields in a fixed order with the multiplier
 * 1000003. It turns each long into an int by xoring its upper and lower 32 bits, and a null path
 * counts as 0.
 */
package app.asset;

public final class SliceCheckpoint extends CheckpointBase {
	public final int fileExtractionStatus;
	public final String filePath;
	public final long fileOffset;
	public final long remainingBytes;
	public final int previousChunk;

	public SliceCheckpoint(int status, String path, long offset, long remainingBytes, int previousChunk) {
		this.fileExtractionStatus = status;
		this.filePath = path;
		this.fileOffset = offset;
		this.remainingBytes = remainingBytes;
		this.previousChunk = previousChunk;
	}

	@Override
	public final int getFileExtractionStatus() {
		return this.fileExtractionStatus;
	}

	@Override
	public final int getPreviousChunk() {
		return this.previousChunk;
	}

	@Override
	public final long getFileOffset() {
		return this.fileOffset;
	}

	@Override
	public final long getRemainingBytes() {
		return this.remainingBytes;
	}

	@Override
	public final String getFilePath() {
		return this.filePath;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof CheckpointBase) {
			CheckpointBase sliceCheckpoint = (CheckpointBase) obj;
			// All five fields must match, and the path comparison treats two nulls as equal.
			if (this.fileExtractionStatus == sliceCheckpoint.getFileExtractionStatus() && ((this.filePath != null ? this.filePath.equals(sliceCheckpoint.getFilePath()) : sliceCheckpoint.getFilePath() == null) && this.fileOffset == sliceCheckpoint.getFileOffset() && this.remainingBytes == sliceCheckpoint.getRemainingBytes() && this.previousChunk == sliceCheckpoint.getPreviousChunk())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int pathHash;
		// Starting from the status means that reordering the steps below would change every hash.
		int statusHash = (this.fileExtractionStatus ^ 1000003) * 1000003;
		if (this.filePath == null) {
			pathHash = 0;
		} else {
			pathHash = this.filePath.hashCode();
		}
		long offset = this.fileOffset;
		long remaining = this.remainingBytes;
		// Each long is reduced to an int by xoring its two halves. For example, an offset of 2^32
		// + 5 gives (2^32 + 5) xor 1, which truncates to 4.
		return ((((((statusHash ^ pathHash) * 1000003) ^ ((int) (offset ^ (offset >>> 32)))) * 1000003) ^ ((int) ((remaining >>> 32) ^ remaining))) * 1000003) ^ this.previousChunk;
	}

	@Override
	public final String toString() {
		int status = this.fileExtractionStatus;
		String path = this.filePath;
		long offset = this.fileOffset;
		long remaining = this.remainingBytes;
		int previous = this.previousChunk;
		// The fixed 157 covers the labels and the numbers, and String.valueOf turns a null path
		// into "null", which has a length of 4.
		StringBuilder sb = new StringBuilder(String.valueOf(path).length() + 157);
		sb.append("SliceCheckpoint{fileExtractionStatus=");
		sb.append(status);
		sb.append(", filePath=");
		sb.append(path);
		sb.append(", fileOffset=");
		sb.append(offset);
		sb.append(", remainingBytes=");
		sb.append(remaining);
		sb.append(", previousChunk=");
		sb.append(previous);
		sb.append("}");
		return sb.toString();
	}
}
