/*
 * Writes a WorldData through Java object streams into memory and reads it into a new instance,
 * checking that size, which players are human, movable tiles, owners, game objects and region cash
 * all come back the same. The sample has a '.' tile, an inactive object and a negative cash
 * balance.
 */
package de.lannolor.stickmenempire.game.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.GridPoint2;

import de.lannolor.stickmenempire.TestWorlds;
import de.lannolor.stickmenempire.game.gameobjects.Catapult;
import de.lannolor.stickmenempire.game.gameobjects.Tower;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class WorldDataTest {

    @Test
    public void writtenWorldsReadBackTheSame() throws Exception {
        WorldData data = TestWorlds.data(3, "0.1", "012");
        TestWorlds.add(data, new Catapult(), 1, 2, 2);
        TestWorlds.add(data, new Tower(), 0, 0, 0);
        // Objects are stored in the order they are added, so index 1 is the tower.
        data.gameObjectDatas[1].isActive = false;
        TestWorlds.cash(data, 0, 0, 7);
        TestWorlds.cash(data, 1, 2, -3);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        data.write(out);
        out.close();
        WorldData read = new WorldData();
        read.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        // Two column strings of three characters each give width 2 and height 3.
        assertEquals(2, read.width);
        assertEquals(3, read.height);
        // Three players, of which only the first is human.
        assertArrayEquals(new boolean[] {true, false, false}, read.playerHumanity);
        assertArrayEquals(data.isMovable, read.isMovable);
        assertArrayEquals(data.controllingPlayers, read.controllingPlayers);
        assertEquals(2, read.numGameObjectDatas);
        GameObjectData catapult = read.gameObjectDatas[0];
        // The type is compared through getGameObjectType, not a fixed code.
        assertEquals(WorldData.getGameObjectType(new Catapult()), catapult.type);
        assertEquals(new GridPoint2(1, 2), new GridPoint2(catapult.x, catapult.y));
        assertEquals(2, catapult.playerId);
        assertEquals(true, catapult.isActive);
        assertEquals(false, read.gameObjectDatas[1].isActive);
        assertEquals(data.regionCashBalances, read.regionCashBalances);
    }
}
