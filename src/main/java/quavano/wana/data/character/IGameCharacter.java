/*
 * Declares the turning and damage calls that GameCharacter implements for every character.
 */
package quavano.wana.data.character;

public interface IGameCharacter {
	public void setDirection(int direction);
	public void damage(int damage);
}
