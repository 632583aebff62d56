package androidx.databinding;

/**
 * The merged mapper DataBindingUtil instantiates by name; it hands every layout to the app's
 * mapper, which in turn lists the base adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Every layout lookup goes to the app's own mapper; the merged mapper then adds that mapper's
    // dependencies.
    addMapper(new com.seldedex.ma2.DataBinderMapperImpl());
  }
}
