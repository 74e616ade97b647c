/*
 * Registers the app's own mapper, so the merged mapper can resolve this app's layouts.
 */
package androidx.databinding;

// Made by the data binding compiler in a normal build; DataBindingUtil loads it by this name.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.obtaria.uk.DataBinderMapperImpl());
  }
}
