/*
 * Rewrites compiled classes in place in two passes over every .class file under the given root.
 * The first pass reads only declarations and fills three things from each method's annotations:
 * supers (class to superclass), methods (owner.name plus descriptor) and the Hook list. Between
 * the passes, newSuper maps each DIRECT Insert target to the type of its hook's first parameter.
 * The second pass makes hook owners and new bases public, moves direct subclasses onto the new
 * base, redirects matching virtual calls to Proxy hooks and adds missing overrides for Insert
 * hooks. Only files marked changed are written back.
 */
import org.objectweb.asm.*;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

/**
 * The build's part of Lancet (me.ele.lancet), run on target/classes after compiling: weaves the
 * hooks the code marks. @Proxy + @TargetClass(scope SELF) turns each call of the target method
 * into a call of the hook; @Insert + @TargetClass(scope DIRECT) on a hook whose first parameter is
 * an abstract subclass of the target gives each direct subclass that base and, where it lacks
 * the method, an override that calls the hook. Hooks called by hand (scope ALL) are left alone.
 * Usage: java -cp asm.jar build/Weave.java target/classes
 */
public class Weave {
    /**
     * One annotated hook method. owner, name and desc locate the static hook, kind is Proxy or
     * Insert, target is the target class in internal form with slashes, and method is the
     * annotation's value, the target method's name.
     */
    record Hook(String owner, String name, String desc, String kind, String target, String scope, String method) {}

    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]);
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) {
            files = s.filter(p -> p.toString().endsWith(".class")).toList();
        }
        List<Hook> hooks = new ArrayList<>();
        Map<String, String> supers = new HashMap<>();
        Set<String> methods = new HashSet<>();
        for (Path f : files) {
            new ClassReader(Files.readAllBytes(f)).accept(new ClassVisitor(Opcodes.ASM9) {
                String owner;
                public void visit(int v, int a, String name, String sig, String sup, String[] itf) {
                    owner = name;
                    supers.put(name, sup);
                }
                public MethodVisitor visitMethod(int a, String name, String desc, String sig, String[] ex) {
                    methods.add(owner + "." + name + desc);
                    Map<String, String> seen = new HashMap<>();
                    return new MethodVisitor(Opcodes.ASM9) {
                        public AnnotationVisitor visitAnnotation(String type, boolean visible) {
                            // Reduces the annotation descriptor to its simple name, so La/b/Proxy;
                            // gives Proxy. Values are then keyed as Proxy.value or
                            // TargetClass.scope whatever the package; enum values such as scope
                            // are stored by constant name.
                            String kind = type.substring(type.lastIndexOf('/') + 1, type.length() - 1);
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                public void visit(String key, Object value) { seen.put(kind + "." + key, String.valueOf(value)); }
                                public void visitEnum(String key, String d, String value) { seen.put(kind + "." + key, value); }
                            };
                        }
                        public void visitEnd() {
                            String target = seen.get("TargetClass.value");
                            // Proxy wins if a method carries both. A method with neither, or
                            // without TargetClass, yields no hook, and a missing scope counts as
                            // SELF.
                            String kind = seen.containsKey("Proxy.value") ? "Proxy" : seen.containsKey("Insert.value") ? "Insert" : null;
                            if (target != null && kind != null) {
                                hooks.add(new Hook(owner, name, desc, kind, target.replace('.', '/'),
                                        seen.getOrDefault("TargetClass.scope", "SELF"), seen.get(kind + ".value")));
                            }
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        Set<String> hookOwners = new HashSet<>();
        Map<String, String> newSuper = new HashMap<>();
        for (Hook h : hooks) {
            hookOwners.add(h.owner);
            if (h.kind.equals("Insert") && h.scope.equals("DIRECT")) {
                // The hook's first parameter names the new base, so a hook desc (La/Base;I)V maps
                // the target to a/Base. A second DIRECT Insert hook on the same target overwrites
                // the entry.
                newSuper.put(h.target, Type.getArgumentTypes(h.desc)[0].getInternalName());
            }
        }
        for (Path f : files) {
            byte[] in = Files.readAllBytes(f);
            // Flags 0 means nothing is computed, so any method added here must state its own max
            // stack and locals.
            ClassWriter out = new ClassWriter(0);
            boolean[] changed = {false};
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9, out) {
                String name, base;
                Set<String> declared = new HashSet<>();

                public void visit(int v, int access, String n, String sig, String sup, String[] itf) {
                    name = n;
                    // Hook owners and new bases become public so calls woven into other classes
                    // and packages can link to them.
                    if (hookOwners.contains(n) || newSuper.containsValue(n)) {
                        access = access & ~Opcodes.ACC_PRIVATE | Opcodes.ACC_PUBLIC;
                        changed[0] = true;
                    }
                    String to = newSuper.get(sup);
                    // The base's own superclass is the target, so the name check keeps the base
                    // from becoming its own superclass. Only direct subclasses match, since a
                    // grandchild's superclass is not the target. base keeps the old superclass.
                    if (to != null && !to.equals(n)) {
                        base = sup;
                        sup = to;
                        changed[0] = true;
                    }
                    super.visit(v, access, n, sig, sup, itf);
                }

                public MethodVisitor visitMethod(int access, String m, String desc, String sig, String[] ex) {
                    declared.add(m + desc);
                    // Private and protected members of these classes turn public, so the woven
                    // static calls and the subclasses' redirected constructor calls can reach
                    // them.
                    if (hookOwners.contains(name) || newSuper.containsValue(name)) {
                        access = access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC;
                    }
                    return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, m, desc, sig, ex)) {
                        public void visitMethodInsn(int op, String owner, String n, String d, boolean itf) {
                            // Super calls that named the old superclass, constructors included,
                            // now name the new base. That base must offer the same descriptors,
                            // because only the owner changes.
                            if (op == Opcodes.INVOKESPECIAL && base != null && owner.equals(base)) {
                                owner = newSuper.get(base);
                            }
                            for (Hook h : hooks) {
                                // A virtual call matches on three things: the name is the hook's
                                // method, the hook descriptor is the call's with the target
                                // prepended, and the method resolves to the target's own. A call
                                // (I)V on a/Target needs hook (La/Target;I)V. Calls inside the
                                // hook's class stay as they are, so the hook can still reach the
                                // original.
                                if (h.kind.equals("Proxy") && op == Opcodes.INVOKEVIRTUAL && !name.equals(h.owner)
                                        && n.equals(h.method) && h.desc.equals("(L" + h.target + ";" + d.substring(1))
                                        && inherits(owner, h.target, n + d, supers, methods)) {
                                    // The receiver already on the stack becomes the hook's first
                                    // argument, so the operand stack needs no change. The first
                                    // matching hook wins.
                                    op = Opcodes.INVOKESTATIC;
                                    owner = h.owner;
                                    n = h.name;
                                    d = h.desc;
                                    changed[0] = true;
                                    break;
                                }
                            }
                            super.visitMethodInsn(op, owner, n, d, itf);
                        }
                    };
                }

                public void visitEnd() {
                    for (Hook h : hooks) {
                        // Only classes whose superclass was swapped get overrides, and only for
                        // the Insert hooks on that old superclass.
                        if (base == null || !h.kind.equals("Insert") || !h.scope.equals("DIRECT") || !h.target.equals(base)) {
                            continue;
                        }
                        // Drops the hook's first parameter up to its first semicolon, so
                        // (La/Base;IJ)V gives (IJ)V.
                        String desc = "(" + h.desc.substring(h.desc.indexOf(';') + 1);
                        if (declared.contains(h.method + desc)) {
                            continue;
                        }
                        MethodVisitor mv = super.visitMethod(Opcodes.ACC_PUBLIC, h.method, desc, null, null);
                        mv.visitCode();
                        mv.visitVarInsn(Opcodes.ALOAD, 0);
                        int slot = 1;
                        for (Type t : Type.getArgumentTypes(desc)) {
                            // Loads each argument with its typed opcode; long and double take two
                            // slots. For (IJ)V this emits ILOAD 1 and LLOAD 2, and slot ends at 4.
                            mv.visitVarInsn(t.getOpcode(Opcodes.ILOAD), slot);
                            slot += t.getSize();
                        }
                        mv.visitMethodInsn(Opcodes.INVOKESTATIC, h.owner, h.name, h.desc, false);
                        mv.visitInsn(Type.getReturnType(desc).getOpcode(Opcodes.IRETURN));
                        // The stack peaks at slot words (this plus the arguments), under the
                        // stated slot + 1, and the locals are exactly this and the arguments. For
                        // (IJ)V the maxs are 5 and 4. With no branches the method needs no stack
                        // map frames.
                        mv.visitMaxs(slot + 1, slot);
                        mv.visitEnd();
                    }
                    super.visitEnd();
                }
            }, 0);
            if (changed[0]) {
                Files.write(f, out.toByteArray());
            }
        }
    }

    /** Whether a call on owner reaches target's own method: owner is target, or a subclass that does not redeclare it. */
    static boolean inherits(String owner, String target, String method, Map<String, String> supers, Set<String> methods) {
        // Walks up from the call's owner through the recorded superclasses. A class outside the
        // root has no entry, so it ends the walk and gives false unless it is the target itself.
        for (String c = owner; c != null; c = supers.get(c)) {
            if (c.equals(target)) {
                return true;
            }
            // A class on the way that declares the same name and descriptor overrides the target's
            // method, so the call is not proxied.
            if (methods.contains(c + "." + method)) {
                return false;
            }
        }
        return false;
    }
}
