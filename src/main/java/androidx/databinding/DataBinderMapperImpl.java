package androidx.databinding;

/**
 * The mapper that the data-binding build tool generates and that DataBindingUtil instantiates by
 * this name: it merges the app's own mapper, which in turn adds the library's base-adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new co.nordevik.mikoshi.DataBinderMapperImpl());
    }
}
