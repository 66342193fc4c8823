/*
 * Builds a merged mapper with exactly one entry, so every layout-to-binding lookup passes through
 * the app's mapper added in the constructor.
 */
package androidx.databinding;

/**
 * The app's top-level mapper, which the data binding build generates: it hands on to the app's own
 * mapper and, through it, to the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.evravo.chatai.aichatbot.DataBinderMapperImpl());
    }
}
