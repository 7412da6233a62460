package com.evveza.common.ui.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A presenter between view V and model M. Views make their presenter from their type argument;
 * the presenter makes its model the same way, then initData runs.
 */
public abstract class YLPresenter<V, M> {

    protected V view;
    protected M model;

    public abstract void initData();

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    /** Makes the presenter named by type argument index of owner's generic superclass, joined to view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <P extends YLPresenter> P create(Class<?> ownerClass, Object view) {
        Class<?> presenterClass = typeArgument(ownerClass, 0);
        if (presenterClass == null) {
            return null;
        }
        try {
            P presenter = (P) presenterClass.getDeclaredConstructor().newInstance();
            presenter.view = view;
            Class<?> modelClass = typeArgument(presenterClass, 1);
            if (modelClass != null && YLModel.class.isAssignableFrom(modelClass)) {
                YLModel model = (YLModel) modelClass.getDeclaredConstructor().newInstance();
                model.attach(presenter);
                presenter.model = model;
            }
            return presenter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create presenter " + presenterClass.getName(), e);
        }
    }

    private static Class<?> typeArgument(Class<?> c, int index) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            Type t = k.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                if (args.length > index) {
                    Type a = args[index];
                    if (a instanceof Class) {
                        return (Class<?>) a;
                    }
                    if (a instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) a).getRawType();
                    }
                }
            }
        }
        return null;
    }
}
