/*
 * Holds one game's description (players, limits, timeouts, options, move count, turn and status)
 * and converts it to and from two forms: a space-separated config string through toConfigString
 * and parseConfigString, and a packed byte layout through writeTo and readFrom, sized by
 * computeSize. Subclasses supply the GameOptions objects through createOptions and
 * createDefaultOptions, and may add text through getExtraDescription and getExtraOptionNames. A
 * static table keyed by owner name holds live games. getOrCreate fills it by asking the provider
 * registered for type zero to build a game from a config string, and reuses any game already
 * stored under the same owner.
 */
package com.belmerex.olg;

import com.belmerex.util.ByteReader;
import com.belmerex.util.ByteSerializable;
import com.belmerex.util.ByteWriter;
import com.belmerex.util.Messages;
import com.belmerex.util.StringUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Base class for GameInfo objects. It describes the state of a game at any
 * point in its life cycle, or its configuration.
 */
public abstract class GameInfo implements ByteSerializable, Serializable {
    /** Use a type of zero for the base type **/
    protected short m_type;

    /** Instance ID of this game. */
    protected int m_instanceId;

    /** Owner/creator of the game */
    protected String m_owner;

    /** players of the game indexed by ID */
    protected String[] m_players;

    /** number of players in the game at present */
    protected short m_numPlayers;

    /** maximum players in the game */
    protected short m_maxPlayers;

    /** Turn timeout. */
    protected short m_turnTimeout;
    /**
     * Only the full constructor sets this, to zero. Neither the config string nor the byte layout
     * carries it, so parsed or read games keep the object's existing value.
     */
    protected short m_gameTimeout;

    /** Some room for game specific board configurations */
    protected byte m_boardConfig;

    /** flag denoting that a password is required to join the game */
    protected boolean m_passwordProtected;

    /** Various standard game options */
    protected GameOptions m_options;

    /** number of moves made so far */
    protected short m_numMoves;
    /**
     * Slot index of the player to move, cycled by advanceTurn. Like m_status below, it travels in
     * the byte layout and is compared by sameAs, but is absent from the config string.
     */
    protected short m_whoseTurn;

    protected byte m_status;
    public static final byte NOT_STARTED = 0;
    public static final byte SETUP = 1;
    public static final byte PLAYING = 2;
    /** When the game is in a break */
    public static final byte BREAK = 3;
    public static final byte DISCONNECTED = 4;
    public static final byte COMPLETED = 5;

    /**
     * setCostToView ignores negative values, but parseConfigString and readFrom assign this field
     * without that check.
     */
    protected short m_costToView;

    private static final long serialVersionUID = 1L;

    /** Table of game instances indexed by owner name. */
    private final static HashMap<String, GameInfo> s_table = new HashMap<String, GameInfo>();

    /**
     * Providers keyed by game type. registerFactory replaces any earlier provider for the same
     * type, and getOrCreate consults only type zero.
     */
    private final static HashMap<Short, GameInfoProvider> s_factoryTable = new HashMap<Short, GameInfoProvider>();

    /**
     * Create an, essentially, empty GameInfo object.
     */
    protected GameInfo() {
    }

    /**
     * Runs parseConfigString, and through it the subclass's createOptions, before the subclass
     * constructor body has run, so createOptions must not rely on subclass fields. The byte-array
     * constructor below has the same rule for createDefaultOptions, which readFrom calls while
     * m_options is still null.
     */
    public GameInfo(String configStr) {
        parseConfigString(configStr);
    }

    public GameInfo(byte[] buff, int off) {
        readFrom(buff, off);
    }

    /**
     * The player array is sized before addPlayer puts the owner in slot 0 with ID 0, so maxPlayers
     * must be at least 1. Type and instance ID are set only here, because neither serialized form
     * carries them.
     */
    public GameInfo(short type, int instanceId, String owner, short maxPlayers, byte boardConfig, short turnTimeout,
            boolean passwordProtected, byte status, GameOptions options) {
        m_type = type;
        m_instanceId = instanceId;

        m_players = new String[maxPlayers];
        m_owner = owner;
        addPlayer(owner);

        m_maxPlayers = maxPlayers;
        m_boardConfig = boardConfig;
        m_turnTimeout = turnTimeout;
        m_passwordProtected = passwordProtected;

        m_numMoves = 0;
        m_gameTimeout = 0;
        m_whoseTurn = 0;

        m_costToView = 0;

        m_options = options;
        m_status = status;
    }

    /**
     * Writes tokens in the exact order parseConfigString reads them. With two of four seats
     * filled, game mode -1, password on, timeout 30, options 5, no moves, extended options -1 and
     * no cost, the result is "2 4 p1 p2 0 -1 1 30 5 0 -1 0". Player names must contain no
     * whitespace, since the tokenizer splits on it.
     */
    public String toConfigString() {
        StringBuilder rc = new StringBuilder();
        rc.append(m_numPlayers);
        rc.append(" ");
        rc.append(m_maxPlayers);
        rc.append(" ");
        for (int i = 0; i < m_numPlayers; ++i) {
            rc.append(m_players[i]);
            rc.append(" ");
        }
        rc.append(m_boardConfig);
        rc.append(" ");
        rc.append(m_options.getGameMode());
        rc.append(" ");
        rc.append((m_passwordProtected ? '1' : '0'));
        rc.append(" ");
        rc.append(m_turnTimeout);
        rc.append(" ");
        rc.append(m_options.getOptions());
        rc.append(" ");
        rc.append(m_numMoves);
        rc.append(" ");
        rc.append(m_options.getExtOptions());
        rc.append(" ");
        rc.append(m_costToView);
        return rc.toString();
    }

    @Override
    public String toString() {
        // Present players are joined with " vs. ", then the subclass's extra description follows,
        // then each option name after a slash. For players p1 and p2 with no extras, the text
        // starts "p1  vs. p2  ".
        StringBuilder rc = new StringBuilder();

        for (int i = 0; i < getNumPlayers(); i++) {
            rc.append(getPlayer(i));
            rc.append(' ');
            if (i != getNumPlayers() - 1)
                rc.append(" vs. ");
        }
        rc.append(" ");
        rc.append(getExtraDescription());

        for (String name : getOptionNames()) {
            rc.append("/");
            rc.append(name);
        }
        for (String name : getExtraOptionNames()) {
            rc.append("/");
            rc.append(name);
        }
        return rc.toString();
    }

    /**
     * Counts are validated before the array is allocated, so a negative maximum fails with
     * IllegalArgumentException rather than an array error. A missing token raises
     * NoSuchElementException and a malformed number raises NumberFormatException, and in either
     * case the fields read before it are already updated. With zero players the owner keeps its
     * previous value.
     */
    protected void parseConfigString(String configStr) {
        StringTokenizer st = new StringTokenizer(configStr);

        m_numPlayers = Short.parseShort(st.nextToken());

        m_maxPlayers = Short.parseShort(st.nextToken());

        checkPlayerCounts(m_numPlayers, m_maxPlayers);

        m_players = new String[m_maxPlayers];

        for (int i = 0; i < m_numPlayers; ++i) {
            String tok = st.nextToken();
            if (0 == i) {
                // first one is the owner
                m_owner = tok;
            }
            m_players[i] = tok;
        }

        m_boardConfig = Byte.parseByte(st.nextToken());

        // Parsed as a byte, so a game mode outside -128..127 fails here even though GameOptions
        // stores it as an int.
        byte gameMode = Byte.parseByte(st.nextToken());
        m_passwordProtected = (Integer.parseInt(st.nextToken()) > 0);

        m_turnTimeout = Short.parseShort(st.nextToken());

        // Builds a fresh options object and replaces any previous one. Extended options are set
        // only two tokens later.
        m_options = createOptions(gameMode, Integer.parseInt(st.nextToken()));

        m_numMoves = Short.parseShort(st.nextToken());

        m_options.setExtOptions(Integer.parseInt(st.nextToken()));

        m_costToView = Short.parseShort(st.nextToken());
    }

    /**
     * Rejects negative counts and more players than seats. Equal counts, including 0/0, pass.
     */
    private static void checkPlayerCounts(short numPlayers, short maxPlayers) {
        if (maxPlayers < 0 || numPlayers < 0 || numPlayers > maxPlayers)
            throw new IllegalArgumentException("Invalid player counts: " + numPlayers + "/" + maxPlayers);
    }

    /**
     * Subclasses need to implement this method.
     * 
     * @param gameMode
     *            type of game mode
     * @param options
     *            the options integer
     * @return The new options object
     */
    protected abstract GameOptions createOptions(byte gameMode, int options);

    protected abstract GameOptions createDefaultOptions();

    /**
     * Finds the game by instance ID, then removes it under its owner name, so the table key must
     * still equal the game's current owner. An unknown ID removes nothing and gives null.
     */
    public static GameInfo removeByInstanceId(int id) {
        GameInfo gi = GameInfo.findByInstanceId(id);
        if (gi != null)
            s_table.remove(gi.getOwner());
        return gi;
    }

    public static void registerFactory(short type, GameInfoProvider provider) {
        s_factoryTable.put(type, provider);
    }

    public static GameInfo removeByOwner(String owner) {
        GameInfo rc = GameInfo.findByOwner(owner);
        s_table.remove(owner);
        return rc;
    }

    /**
     * Look for a game instance by its instance ID.
     * 
     * @param handle
     *            Game handle to look for - it is the instance ID of the game -
     *            not the owner.
     * @return The game info incarnation of this instance ID
     */
    public static GameInfo findByInstanceId(int handle) {
        // Linear scan that returns the first match, or null. If two games share an ID, which one
        // is returned depends on HashMap iteration order.
        GameInfo rc_gi = null;
        Collection<GameInfo> values = s_table.values();
        for (GameInfo gi : values) {
            if (gi.getInstanceId() == handle) {
                rc_gi = gi;
                break;
            }
        }
        return rc_gi;
    }

    public static GameInfo findByOwner(String owner) {
        GameInfo rc = null;
        if (!StringUtil.isEmpty(owner))
            rc = s_table.get(owner);
        return rc;
    }

    /**
     * Get or create a game info existing with this game. If it already exists,
     * then it is assumed that the config string was sent down for an existing
     * game and the game matching that owner taken.
     * 
     * @param config
     *            Configuration string for the game
     * @return The retrieved or created game info
     */
    public static GameInfo getOrCreate(String config) {
        GameInfo rc = null;

        // With no type-zero provider, or when its lookup returns null, the method returns null and
        // leaves the table untouched.
        GameInfoProvider gp = s_factoryTable.get((short) 0);
        if (null != gp)
            rc = gp.lookup(config);

        if (null != rc) {
            // A game already stored under the same owner wins. The config is parsed again into
            // that stored object, so references callers already hold see the update, and the
            // freshly looked-up object is dropped.
            GameInfo nameMatch = s_table.get(rc.getOwner());
            if (null == nameMatch)
                s_table.put(rc.getOwner(), rc);
            else {
                rc = nameMatch;
                rc.parseConfigString(config);
            }
        }
        return rc;
    }

    /**
     * Set the instance ID by hand.
     */
    public void setInstanceId(int instanceId) {
        m_instanceId = instanceId;
    }

    /**
     * Return the game type id.
     */
    public short getType() {
        return m_type;
    }

    public int getInstanceId() {
        return m_instanceId;
    }

    public void setCostToView(short cost) {
        if (cost >= 0)
            m_costToView = cost;
    }

    public short getCostToView() {
        return m_costToView;
    }

    public byte getStatus() {
        return m_status;
    }

    public void setStatus(byte status) {
        m_status = status;
    }

    /**
     * Add a player to this game, in the next available slot set at the maximum
     * number of players in the constructor. Returns the player ID of the player
     * added.
     */
    public short addPlayer(String name) {
        // The next free slot index doubles as the player ID, so with two players present the new
        // one gets ID 2. Nothing checks against m_maxPlayers, so adding to a full array throws
        // ArrayIndexOutOfBoundsException before the count changes.
        short playerID = m_numPlayers;
        m_players[m_numPlayers] = name;
        ++m_numPlayers;
        return playerID;
    }

    public void removePlayer(int index) {
        // Shifts later players down one slot, so each of them gets an ID one lower. Removing 1
        // from p0, p1, p2 leaves p0 and p2 in the first two slots with a count of 2. The index is
        // not range-checked.
        --m_numPlayers;
        for (int i = index; i < m_numPlayers; ++i)
            m_players[i] = m_players[i + 1];
    }

    public void incrementMoves() {
        ++m_numMoves;
    }

    public void setWhoseTurn(short whoseTurn) {
        m_whoseTurn = whoseTurn;
    }

    public short getWhoseTurn() {
        return m_whoseTurn;
    }

    /** setPlayer sets player id in players array to name */
    public void setPlayer(String name, int id) {
        m_players[id] = name;
    }

    /** Increment the turn and return the new turn's player ID */
    public short advanceTurn() {
        // Wraps past the last present player: with three players, turn 2 becomes 3, exceeds 2, and
        // resets to 0. With no players the result is always 0.
        ++m_whoseTurn;
        if (m_whoseTurn > m_numPlayers - 1)
            m_whoseTurn = 0;
        return m_whoseTurn;
    }

    public String getPlayer(int id) {
        String name = null;

        // Checked against the array length, not the player count, so an empty seat returns null
        // just like an out-of-range ID.
        if (id >= 0 && id < m_players.length)
            name = m_players[id];
        return name;
    }

    public String getOwner() {
        return m_owner;
    }

    public byte getBoardConfig() {
        return m_boardConfig;
    }

    public short getMaxPlayers() {
        return m_maxPlayers;
    }

    public short getNumPlayers() {
        return m_numPlayers;
    }

    public short getTurnTimeout() {
        return m_turnTimeout;
    }

    public short getGameTimeout() {
        return m_gameTimeout;
    }

    public GameOptions getOptions() {
        return m_options;
    }

    public boolean isPasswordProtected() {
        return m_passwordProtected;
    }

    public short getNumMoves() {
        return m_numMoves;
    }

    /**
     * Return the name of the op with opNum ID.
     */
    public static String optionName(int opNum) {
        String name = null;

        // Unknown option numbers fall through and give null. Names are looked up by key through
        // Messages.getString.
        switch (opNum) {
        case GameOptions.EXTOPT_GAME_AIDS:
            name = Messages.getString("GAME_AIDS");
            break;

        case GameOptions.EXTOPT_UNRANKED_GAME:
            name = Messages.getString("UNRANKED");
            break;

        case GameOptions.EXTOPT_REG_ONLY:
            name = Messages.getString("REG_ONLY_PLAYERS");
            break;

        case GameOptions.EXTOPT_PERMISSION_VIEWABLE:
            name = Messages.getString("PERMISSION_VIEWABLE");
            break;

        case GameOptions.EXTOPT_PUBLICLY_VIEWABLE:
            name = Messages.getString("PUBLICLY_VIEWABLE");
            break;

        }
        return name;
    }

    /** Return list of option names. */
    public final Iterable<String> getOptionNames() {
        // Only extended flags are tested, in the order aids, unranked, registered-only, public,
        // permission rather than bit order, and toString appends them in that order.
        List<String> rc = new ArrayList<String>();

        if (m_options.isGameAids())
            rc.add(optionName(GameOptions.EXTOPT_GAME_AIDS));
        if (m_options.isUnranked())
            rc.add(optionName(GameOptions.EXTOPT_UNRANKED_GAME));
        if (m_options.isRegOnly())
            rc.add(optionName(GameOptions.EXTOPT_REG_ONLY));
        if (m_options.isPubliclyViewable())
            rc.add(optionName(GameOptions.EXTOPT_PUBLICLY_VIEWABLE));
        if (m_options.isPermissionViewable())
            rc.add(optionName(GameOptions.EXTOPT_PERMISSION_VIEWABLE));
        return rc;
    }

    public String getExtraDescription() {
        return "";
    }

    public Iterable<String> getExtraOptionNames() {
        return new ArrayList<String>();
    }

    /** Return true if config data is the same */
    public boolean sameAs(GameInfo info) {
        // Compares the shared settings plus whose turn and status, using non-short-circuit & after
        // the first &&. Type, instance ID and game timeout are ignored.
        boolean same = info != null;
        if (same) {
            same &= ((info.m_numPlayers == m_numPlayers)) && (info.m_maxPlayers == m_maxPlayers)
                    & (info.m_turnTimeout == m_turnTimeout) & (info.m_boardConfig == m_boardConfig)
                    & (info.m_passwordProtected == m_passwordProtected) & (info.m_numMoves == m_numMoves)
                    & (info.m_costToView == m_costToView) & (info.m_whoseTurn == m_whoseTurn) & (info.m_status == m_status);

            // arrays at least should be same length
            same &= (info.m_players.length == m_players.length);
        }
        if (same)
            same = info.m_options.equals(m_options);

        // owners must match, then every player slot
        if (same)
            same = StringUtil.equal(m_owner, info.m_owner);
        if (same) {
            for (int i = 0; i < m_players.length && same; ++i) {
                // Two empty slots match. A slot that is empty on only one side, or differing
                // names, ends the loop with false.
                if (m_players[i] == null && info.m_players[i] == null)
                    same = true;
                else if (m_players[i] == null || !m_players[i].equals(info.m_players[i]))
                    same = false;
            }

        }
        return same;
    }

    /**
     * Packs a 15-byte header, then the owner, then every player slot including empty ones, then
     * the options, in the order readFrom reads them. The return value comes from computeSize, not
     * from the offset advanced, and dst needs room for that many bytes from offset.
     */
    public int writeTo(byte[] dst, int offset) {
        int off = offset;
        ByteWriter.write(m_numPlayers, dst, off);
        off += 2;
        ByteWriter.write(m_maxPlayers, dst, off);
        off += 2;
        ByteWriter.write(m_turnTimeout, dst, off);

        off += 2;
        dst[off++] = m_boardConfig;
        // Stored as 1 or 0. readFrom treats only 1 as true.
        dst[off++] = (byte) (m_passwordProtected ? 1 : 0);
        ByteWriter.write(m_numMoves, dst, off);
        off += 2;
        ByteWriter.write(m_whoseTurn, dst, off);
        off += 2;
        dst[off++] = m_status;

        ByteWriter.write(m_costToView, dst, off);
        off += 2;

        off += ByteWriter.write(m_owner, dst, off);

        for (String player : m_players) {
            off += ByteWriter.write(player, dst, off);
        }

        off += m_options.writeTo(dst, off);

        return computeSize();
    }

    /**
     * Reverses writeTo field by field, checking counts before the player array is rebuilt. Each
     * string is counted as one prefix byte plus its length in characters, and an empty string
     * reads back as null, which is how empty slots round-trip. An existing options object is
     * reused and overwritten.
     */
    public int readFrom(byte[] src, int offset) {
        int off = offset;
        m_numPlayers = ByteReader.readShort(src, off);
        off += 2;
        m_maxPlayers = ByteReader.readShort(src, off);
        off += 2;
        checkPlayerCounts(m_numPlayers, m_maxPlayers);
        m_turnTimeout = ByteReader.readShort(src, off);

        off += 2;
        m_boardConfig = src[off++];
        m_passwordProtected = (src[off++] == 1);
        m_numMoves = ByteReader.readShort(src, off);
        off += 2;
        m_whoseTurn = ByteReader.readShort(src, off);
        off += 2;
        m_status = src[off++];
        m_costToView = ByteReader.readShort(src, off);
        off += 2;

        try {
            m_owner = ByteReader.readString(src, off);
            off++;
            if (m_owner.length() < 1)
                m_owner = null;
            else
                off += m_owner.length();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        m_players = new String[m_maxPlayers];

        try {
            for (int i = 0; i < m_players.length; ++i) {
                m_players[i] = ByteReader.readString(src, off);
                ++off;

                if (m_players[i].length() < 1)
                    m_players[i] = null;
                else
                    off += m_players[i].length();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (m_options == null) {
            m_options = createDefaultOptions();
        }

        off += m_options.readFrom(src, off);

        return computeSize();
    }

    private int computeSize() {
        // Header size in writeTo order: three shorts, two single bytes, two shorts, one byte and
        // one short, 15 bytes in all.
        int size = 2 + 2 + 2 + 1 + 1 + 2 + 2 + 1 + 2;

        // Each string costs one prefix byte plus its length, and an empty slot costs one byte. For
        // owner "bob" and two slots holding "bob" and nothing, with 12-byte options, the size is
        // 15 + 4 + 4 + 1 + 12 = 36. A game with no owner writes it as an empty string.
        if (m_owner != null)
            size += m_owner.length();
        ++size;

        for (String player : m_players) {
            ++size;
            if (player != null)
                size += player.length();
        }

        size += m_options.getSize();

        return size;
    }

    public int getSize() {
        return computeSize();
    }
}
