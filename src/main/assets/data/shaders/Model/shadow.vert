// Shadow: one fish shadow of the decal batch, flattened onto the bottom by the matrix.
// The vertex colour is not needed here.
uniform mat4 u_mvpMatrix;
uniform float u_shadowScattering;
uniform float u_waterHeight;

attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;

varying vec2 v_texCoord;
varying float v_strength;

void main()
{
  v_texCoord = a_texCoord0;
  // The shadow fades out as its fish rises towards the water height.
  v_strength = clamp(1.0 - a_position.z * u_shadowScattering / u_waterHeight, 0.0, 1.0);
  gl_Position = u_mvpMatrix * a_position;
}
