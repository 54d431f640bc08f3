package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads: the app's mapper of all its data binding layouts,
 * which adds its dependencies' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zoho.zohopulse.DataBinderMapperImpl());
  }
}
