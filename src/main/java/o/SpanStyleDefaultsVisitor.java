/*
 * Restates its parent's three visit methods, each taking an
 * AndroidFontLoader_androidKt$loadAsync$2 target, without adding behaviour.
 */
package o;

public interface SpanStyleDefaultsVisitor extends TextLayout$layoutHelper$2 {
    @Override
    void visitFirst(AndroidFontLoader_androidKt$loadAsync$2 target);

    @Override
    void visitSecond(AndroidFontLoader_androidKt$loadAsync$2 target);

    @Override
    void visitThird(AndroidFontLoader_androidKt$loadAsync$2 target);
}
