package transcode;

import s2.j_2;

public interface ResourceTranscoder<Z, R> {
    public j_2<R> transcode(j_2<Z> toTranscode);

    public String getId();
}
