/*
 * Wraps a target so that any exception from a reflective call on it is printed and replaced by a
 * default that fits the method's declared return type. getInstance in QbankTransferHelper puts it
 * behind a QbankExportApi proxy, whose target may be null; Method.invoke then throws for every
 * instance method, so every call returns a default.
 */
package com.evdanix.qbank_transfer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class DefaultValueInvocationHandler implements InvocationHandler {

    private Object target;

    public DefaultValueInvocationHandler(Object target) {
        super();
        this.target = target;
    }

    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            // Class.toString gives bare names such as "int" or "void" for primitives and "class
            // java.lang.String" for classes, so a void method falls through to null.
            String returnTypeName = method.getReturnType().toString();
            // 返回值须与方法的基本类型一致，否则代理拆箱时会抛出异常
            if (returnTypeName.contains("double"))
                return 0d;
            else if (returnTypeName.equals("float"))
                return 0f;
            else if (returnTypeName.equals("long"))
                return 0L;
            else if (returnTypeName.equals("int"))
                return 0;
            else if (returnTypeName.contains("String")) {
                return "";
            } else if (returnTypeName.contains("byte")) {
                return (byte) 0;
            } else if (returnTypeName.contains("Byte")) {
                return new Byte("0");
            } else if (returnTypeName.contains("boolean")) {
                return false;
            } else if (returnTypeName.contains("short")) {
                return (short) 0;
            } else if (returnTypeName.contains("char")) {
                return (char) 0;
            } else {
                return null;
            }

        }
    }
}
