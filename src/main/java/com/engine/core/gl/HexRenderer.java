/*
 * Draws one hexagonal tile, or two stacked tiles, from six vertices built once per renderer. The
 * constructor fills a vertex buffer and a texture-coordinate buffer through putVertex. The draw
 * methods bind a frame of the ImageTable by tile type and draw those six points as a triangle
 * strip centred at (UNIT, UNIT).
 */
package com.engine.core.gl;

import android.util.FloatMath;

import com.cybetix.core.config.Dimens;
import com.dratavik.banbong.ImageTable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class HexRenderer {
    private ImageTable game;
    private ByteBuffer vertexBuffer;
    private ByteBuffer texCoordBuffer;
    private static final float TILE_SIZE = 2.0F * Dimens.UNIT;
    
    public HexRenderer(ImageTable game) {
        this.game = game;
        // halfExtent equals UNIT because TILE_SIZE is 2·UNIT, so startX is 0 and the three columns
        // sit at x = 0, UNIT and 2·UNIT before putVertex shifts them by −UNIT. With e = UNIT/√3
        // the stored points are (±UNIT, ±e) and (0, ±2e): a hexagon with points at the top and
        // bottom.
        float halfExtent = (0.5F * TILE_SIZE);
        float edgeSpacing = halfExtent / FloatMath.sqrt(3.0F);        
        // 72 bytes hold 6 vertices × 3 floats; 48 bytes hold 6 × 2 texture coordinates.
        vertexBuffer = BufferUtils.allocateBuffer(72);
        texCoordBuffer = BufferUtils.allocateBuffer(48);
        FloatBuffer vertices = vertexBuffer.asFloatBuffer();
        FloatBuffer texCoords = texCoordBuffer.asFloatBuffer();
        float startX = Dimens.UNIT - halfExtent;        
        // Points alternate upper and lower, column by column, which the triangle strip needs to
        // fill the hexagon as four triangles.
        putVertex(vertices, texCoords, startX, edgeSpacing);
        putVertex(vertices, texCoords, startX, -edgeSpacing);
        float rightX = startX + halfExtent;
        putVertex(vertices, texCoords, rightX, edgeSpacing * 2.0F);
        putVertex(vertices, texCoords, rightX, -edgeSpacing * 2.0F);
        float outerX = rightX + halfExtent;
        putVertex(vertices, texCoords, outerX, edgeSpacing);
        putVertex(vertices, texCoords, outerX, -edgeSpacing);
        ((Buffer) vertices).position(0);
        float[] dummyVertices = new float[18];
        vertices.get(dummyVertices);
        ((Buffer) texCoords).position(0);
        float[] dummyTexCoords = new float[12];
        texCoords.get(dummyTexCoords);
        ((Buffer) vertices).position(0);
        ((Buffer) texCoords).position(0);
    }   
    
    private static void putVertex(FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer, float x, float y) {
        vertexBuffer.put(x - Dimens.UNIT);
        vertexBuffer.put(y);
        vertexBuffer.put(0.0F);        
        // Texture coordinates use the unshifted x and UNIT − y, scaled into 0 to 0.75: u runs 0,
        // 0.375, 0.75 across the three columns.
        texCoordBuffer.put((x / TILE_SIZE) * 0.75F);
        texCoordBuffer.put(((Dimens.UNIT - y) / TILE_SIZE) * 0.75F);
    }
    
    public final void drawTile(GL10 gl, int tileType) {
        gl.glPushMatrix();      
        gl.glTranslatef(Dimens.UNIT, Dimens.UNIT, 0.0F);        
        gl.glBindTexture(3553, game.getFrame(tileType).textureId);
        gl.glTexCoordPointer(2, 5126, 0, texCoordBuffer);
        gl.glVertexPointer(3, 5126, 0, vertexBuffer);
        // 5 is GL_TRIANGLE_STRIP, so 6 vertices give 4 triangles.
        gl.glDrawArrays(5, 0, 6);
        gl.glPopMatrix();
    }
    
    public final void drawTilePair(GL10 gl, int leftTileType, int rightTileType) {
        gl.glPushMatrix();        
        gl.glTranslatef(Dimens.UNIT, Dimens.UNIT, 0.0F);        
        gl.glBindTexture(3553, game.getFrame(leftTileType).textureId);
        gl.glTexCoordPointer(2, 5126, 0, texCoordBuffer);
        gl.glVertexPointer(3, 5126, 0, vertexBuffer);        
        gl.glDrawArrays(5, 0, 6);
        // The right tile reuses the same pointers and position, so it is drawn over the left one.
        gl.glBindTexture(3553, game.getFrame(rightTileType).textureId);
        gl.glDrawArrays(5, 0, 6);
        gl.glPopMatrix();
    }
}
