package progress;

/**
 * totalBytes is passed straight from the response body's contentLength, which OkHttp gives as -1
 * when the length is unknown.
 */
public interface ProgressListener {
	/**
	 * @param bytesRead (Numero de bytes)
	 * @param totalBytes (Tamanho de bytes)
	 * @param done (Se foi completo ou não)
	 */
	void onProgress(long bytesRead, long totalBytes, boolean done);
}
