package unnamed;

/**
 * Implements the core logic of an observable read/write property.
 */
public abstract class ObservableProperty<V> implements ReadWriteProperty<Object, V> {
   private V value;

   public ObservableProperty(V initialValue) {
      this.value = initialValue;
   }

   @Override
   @NotNull
   public String toString() {
      return "ObservableProperty(value=" + this.value + ')';
   }

   @Override
   public V getValue(@Nullable2 Object thisRef, @NotNull PropertyDescriptor<?> property) {
      ArgChecker.requireParam(property, "property");
      return this.value;
   }

   @Override
   public void setValue(@Nullable2 Object thisRef, @NotNull PropertyDescriptor<?> property, V value) {
      ArgChecker.requireParam(property, "property");
      V oldValue = this.value;
      if(this.canChange(property, oldValue, value)) {
         this.value = value;
         this.afterChange(property, oldValue, value);
      }
   }

   /**
    * The callback which is called before a change to the property value is attempted.
    * The value of the property hasn't been changed yet, when this callback is invoked.
    * If the callback returns `true` the value of the property is being set to the new value,
    * and if the callback returns `false` the new value is discarded and the property remains its old value.
    */
   protected boolean canChange(@NotNull PropertyDescriptor<?> property, V oldValue, V newValue) {
      ArgChecker.requireParam(property, "property");
      return true;
   }

   /**
    * The callback which is called after the change of the property is made. The value of the property
    * has already been changed when this callback is invoked.
    */
   protected void afterChange(@NotNull PropertyDescriptor<?> property, V oldValue, V newValue) {
      ArgChecker.requireParam(property, "property");
   }
}
