// Stand-in for net.neoforged.neoforge.client.model.pipeline.QuadBakingVertexConsumer (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.pipeline;

public class QuadBakingVertexConsumer {
}
