/*
 * Merged data binding mapper whose only sub-mapper, added in the constructor, is the galileo
 * package's DataBinderMapperImpl.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new de.renmezo.galileo.DataBinderMapperImpl());
    }
}
