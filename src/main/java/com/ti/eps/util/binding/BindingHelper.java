package com.ti.eps.util.binding;

import com.jgoodies.binding.beans.PropertyConnector;
import com.jgoodies.binding.value.ValueModel;

/**
 * Helpers for binding bean properties to value models.
 */
public class BindingHelper {

    /**
     * Keeps the bean's bound property and the model's value in step, both ways,
     * starting with the model's value.
     * @param model the value model.
     * @param bean the bean that fires property changes for the property.
     * @param propertyName the name of the bean property.
     */
    public static void connect(ValueModel model, Object bean, String propertyName) {
        PropertyConnector.connectAndUpdate(model, bean, propertyName);
    }
}
