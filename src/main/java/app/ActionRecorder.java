/*
 * Connects an HTML-tag pipeline to a rendering visitor. configure registers tag handlers, creates
 * the parser from the session options and freezes the handler map into a renderer.
 * configureVisitor sends the literal of each raw HTML block or inline node to that parser, which
 * writes into the visitor's output. afterRender then runs the renderer with that parser. configure
 * has to run first, because it sets both the parser and the renderer.
 */
package app;

import java.util.Collections;

public final class ActionRecorder extends RenderPlugin {

    /**
     * Set only in configure, so visiting HTML nodes before configure has nothing to parse with.
     */
    MarkupParser action;
    private MarkupRenderer renderer;
    private final DefaultMarkupRenderer.Builder builder =
            new DefaultMarkupRenderer.Builder();
    private ParserOptions session = new ParserOptions();

    @Override
    public final void configure(ReaderContext.Builder writer) {
        builder.addHandler(new ImageTagHandler(new ImageSizeParser(new InlineStyleParser.Default())));
        builder.addHandler(new LinkTagHandler());
        builder.addHandler(new BlockquoteTagHandler());
        builder.addHandler(new SubscriptTagHandler());
        builder.addHandler(new SuperscriptTagHandler());
        builder.addHandler(new StrongEmphasisTagHandler());
        builder.addHandler(new StrikeTagHandler());
        builder.addHandler(new UnderlineTagHandler());
        builder.addHandler(new ListTagHandler());
        builder.addHandler(new EmphasisTagHandler());
        builder.addHandler(new HeadingTagHandler());

        action = DefaultMarkupParser.create(session);
        // A builder can be built only once, so a second configure call throws here.
        if (builder.built) {
            throw new IllegalStateException("Builder has been already built");
        }
        builder.built = true;
        // An empty handler map gives the no-op renderer. Otherwise the renderer gets a read-only
        // view of the map.
        renderer = builder.handlers.size() > 0
        ? new DefaultMarkupRenderer(false, Collections.unmodifiableMap(builder.handlers)) : new NoOpMarkupRenderer();
    }

    @Override
    public final void afterRender(RenderVisitor state) {
        if (renderer == null) {
            throw new IllegalStateException("Unexpected state, html-renderer is not defined");
        }
        this.renderer.render(state, action);
    }

    @Override
    public final void configureVisitor(RenderVisitor.Builder registry) {
        // The handlers read action through self each time a node is visited, so they use the
        // parser that configure set.
        ActionRecorder self = this;
        registry.on(HtmlBlockNode.class, new RenderVisitor.NodeHandler() {
            @Override
            public final void visit(RenderVisitor state, TreeNode event) {
                String text = ((HtmlBlockNode) event).literal;
                // A node with a null literal is skipped and adds nothing to the output.
                if (text != null) {
                    self.action.parse(state.output(), text);
                }
            }
        }).on(HtmlInlineNode.class, new RenderVisitor.NodeHandler() {
            @Override
            public final void visit(RenderVisitor state, TreeNode event) {
                String view = ((HtmlInlineNode) event).literal;
                if (view != null) {
                    self.action.parse(state.output(), view);
                }
            }
        });
    }
}
