package ttscore;

/**
 * Common base of the text-to-speech managers (app.tts.TtsManager).
 */
public abstract class TtsBaseManager {
}
