/*
 * Static wrappers that turn a plain call into a reflective dispatch. Each wrapper does the same
 * steps. It looks up the method of the same name, or another given name, and parameter types on a
 * target interface. It packs the arguments and that interface into a MethodCallable and hands it
 * to OutsourceMgr.dispatch. Dispatch invokes every implementation registered for that interface
 * and returns a Response. Nothing here calls an implementation directly, so a wrapper only has an
 * effect after a matching implementation has been registered with OutsourceMgr.
 */
package com.torbenex;

public final class Outsource {

    /**
     * Wrappers whose calls all target the IAppApiDef interface. Several share the names a and e;
     * getMethod tells the overloads apart by the exact parameter class arrays given.
     */
    public static class IAppApiDef {
        /**
         * Looks up a(String, String) on the interface and forwards both strings unchanged.
         */
        public static com.torbenex.Response a(java.lang.String first, java.lang.String second) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                // If the interface has no such method, the exception is ignored and the call is
                // still dispatched, with method left as MethodCallable created it.
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("a", new java.lang.Class[]{java.lang.String.class,java.lang.String.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            // The argument order must match the parameter class array above, because Method.invoke
            // binds the arguments by position.
            call2.args = new Object[]{first,second};
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            // The Response comes back from dispatch as is, and this wrapper adds nothing to it.
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        /**
         * The Tuple object itself reaches the implementation, so a value it stores in tuple.value
         * can be read by the caller once this returns. Generics are erased, so the lookup uses
         * Tuple.class and the Integer type argument is never checked at run time.
         */
        public static com.torbenex.Response queryHotCount(com.torbenex.Tuple<java.lang.Integer> tuple) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("queryHotCount", new java.lang.Class[]{com.torbenex.Tuple.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{tuple};
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        public static com.torbenex.Response b(com.torbenex.Tuple<java.lang.Integer> tuple) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("b", new java.lang.Class[]{com.torbenex.Tuple.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{tuple};
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        public static com.torbenex.Response c(com.torbenex.Tuple<java.lang.Boolean> tuple) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("c", new java.lang.Class[]{com.torbenex.Tuple.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{tuple};
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        public static com.torbenex.Response onLoginSucceed() {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("onLoginSucceed", new java.lang.Class[]{});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            // Method.invoke accepts null arguments for a method with no parameters, so
            // zero-argument wrappers pass null instead of an empty array.
            call2.args = null;
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        public static com.torbenex.Response onFollowPageShow() {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("onFollowPageShow", new java.lang.Class[]{});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = null;
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        public static com.torbenex.Response getServerConfig(com.torbenex.Tuple<com.tencent.outsourcedef.model.ServerConfig> tuple) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("getServerConfig", new java.lang.Class[]{com.torbenex.Tuple.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{tuple};
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        /**
         * The lookup uses Boolean.class, not boolean.class, so this matches a(Boolean) only. An
         * implementation declaring a primitive boolean parameter would not be found.
         */
        public static com.torbenex.Response a(java.lang.Boolean flag) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("a", new java.lang.Class[]{java.lang.Boolean.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{flag};
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        public static com.torbenex.Response onMainPageDestroy() {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("onMainPageDestroy", new java.lang.Class[]{});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = null;
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        public static com.torbenex.Response e(com.torbenex.Tuple<java.lang.Integer> tuple) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("e", new java.lang.Class[]{com.torbenex.Tuple.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{tuple};
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        /**
         * The boxed Integer pair selects a third overload of a, distinct from a(String, String)
         * and a(String, Bundle).
         */
        public static com.torbenex.Response a(java.lang.Integer first, java.lang.Integer second) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("a", new java.lang.Class[]{java.lang.Integer.class,java.lang.Integer.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{first,second};
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        public static com.torbenex.Response d() {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("d", new java.lang.Class[]{});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = null;
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        /**
         * Same name as e(Tuple) but with an empty parameter array, so getMethod and dispatch pick
         * the no-argument form.
         */
        public static com.torbenex.Response e() {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("e", new java.lang.Class[]{});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = null;
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        /**
         * Passes an Android Bundle through with the string. Dispatch invokes the implementation on
         * the calling thread.
         */
        public static com.torbenex.Response a(java.lang.String value, android.os.Bundle bundle) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.app.IAppApiDef.class.getMethod("a", new java.lang.Class[]{java.lang.String.class,android.os.Bundle.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{value,bundle};
            call2.apiClass = com.tencent.outsourcedef.app.IAppApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }
    }

    /**
     * Wrappers targeting the IFaceValueApiDef interface.
     */
    public static class IFaceValueApiDef {
        public static com.torbenex.Response getConversationMessage(long id, com.torbenex.Tuple<com.tencent.outsourcedef.model.NewRecentMessage> tuple) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                // The lookup uses the primitive long.class. The long id is autoboxed into a Long
                // in the argument array, and Method.invoke unboxes it back when it calls the
                // implementation.
                call2.method = com.tencent.outsourcedef.facevalue.IFaceValueApiDef.class.getMethod("getConversationMessage", new java.lang.Class[]{long.class,com.torbenex.Tuple.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{id,tuple};
            call2.apiClass = com.tencent.outsourcedef.facevalue.IFaceValueApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }

        /**
         * Takes no arguments, so args stays null and only the method name and interface identify
         * the call.
         */
        public static com.torbenex.Response loadConversations() {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                call2.method = com.tencent.outsourcedef.facevalue.IFaceValueApiDef.class.getMethod("loadConversations", new java.lang.Class[]{});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = null;
            call2.apiClass = com.tencent.outsourcedef.facevalue.IFaceValueApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }
    }

    /**
     * Wrapper targeting the IRedPacketApiDef interface.
     */
    public static class IRedPacketApiDef {
        public static com.torbenex.Response a(java.util.Map<java.lang.String, java.lang.String> params, android.app.Activity activity) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                // Matches on the raw Map and Activity classes. Any Map implementation and any
                // Activity subclass can be passed, since getMethod compares only the declared
                // parameter types.
                call2.method = com.tencent.outsourcedef.redpacket.IRedPacketApiDef.class.getMethod("a", new java.lang.Class[]{java.util.Map.class,android.app.Activity.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{params,activity};
            call2.apiClass = com.tencent.outsourcedef.redpacket.IRedPacketApiDef.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }
    }

    /**
     * Wrapper for the IStartLiveSelectProvider interface.
     */
    public static class IStartLiveSelectProvider {
        public static com.torbenex.Response createDialog(com.torbenex.Tuple<android.support.v4.app.DialogFragment> tuple) {
            com.torbenex.MethodCallable call2 = new com.torbenex.MethodCallable();
            try {
                // The wrapper is named createDialog but looks up provideDialog. Dispatch matches
                // implementations by the looked-up name, so implementations must declare
                // provideDialog(Tuple).
                call2.method = com.tencent.outsourcedef.mainpage.IStartLiveSelectProvider.class.getMethod("provideDialog", new java.lang.Class[]{com.torbenex.Tuple.class});
            } catch (NoSuchMethodException e) {
                //ignore
            }
            call2.args = new Object[]{tuple};
            call2.apiClass = com.tencent.outsourcedef.mainpage.IStartLiveSelectProvider.class;
            return com.torbenex.OutsourceMgr.dispatch(call2);
        }
    }

    /**
     * Declares no wrapper methods, so nothing in this class dispatches against it.
     */
    public static class IMainPageDef {
    }
}
