// Shadow: the shadow colour, covering where the sheet is bright.
precision mediump float;

uniform sampler2D u_texture;
uniform vec4 u_shadowColorAtBottom;

varying vec2 v_texCoord;
varying float v_strength;

void main()
{
  float coverage = texture2D(u_texture, v_texCoord).r;
  gl_FragColor = vec4(u_shadowColorAtBottom.rgb, coverage * v_strength);
}
