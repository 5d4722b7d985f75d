package transcode;

import com.bumptech.glide.load.engine.Resource;
import app.load.Options;

/**
 * 转换资源类型
 * @param <Z> 转换源类型
 * @param <R> 转换目标类型
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * 转换
     * @param toTranscode 源
     * @param options     配置
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
